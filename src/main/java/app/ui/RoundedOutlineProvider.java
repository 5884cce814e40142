package app.ui;

/** The rounded outline under the name the home cards use; the same class as detailsview.RoundedOutlineProvider. */
public final class RoundedOutlineProvider extends detailsview.RoundedOutlineProvider {
    public RoundedOutlineProvider(int mode, float radius) {
        super(mode, radius);
    }
}
