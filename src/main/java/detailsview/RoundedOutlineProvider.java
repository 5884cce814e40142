package detailsview;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounds a view's outline to its bounds with the given corner radius in pixels. */
public class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int mode;
    public final float radius;

    public RoundedOutlineProvider(int mode, float radius) {
        this.mode = mode;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.radius);
    }
}
