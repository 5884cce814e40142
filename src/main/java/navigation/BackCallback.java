/*
 * A back-press handler that closes its activity.
 */
package navigation;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/** Back closes the screen. */
public final class BackCallback extends OnBackPressedCallback {
    public final Activity activity;

    public BackCallback(Activity activity) {
        // true enables the callback from creation, so it handles back presses at once.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.finish();
    }
}
