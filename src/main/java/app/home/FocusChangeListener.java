/*
 * A focus-change listener with two modes, chosen by the constructor used. Built with a
 * HomeFragment, any focus change posts a HomeSyncRunnable of type 1, so the fragment's
 * updateMenuLayout runs on a later pass of the view's message queue rather than inside the
 * callback. Built with a list of (label, indicator) pairs, gaining focus selects only the focused
 * label and shows only the indicator equal to the constructor's view.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import com.norvatia.kfilms.tv.feature.home.HomeFragment;
import com.norvatia.kfilms.tv.feature.settings.SettingsActivity;

import java.util.List;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int type;
    public final View view;
    /**
     * Holds the fragment for type 0 or the pair list for type 1; onFocusChange casts it by type,
     * so a mismatch throws ClassCastException.
     */
    public final Object data;

    public FocusChangeListener(View view, HomeFragment fragment) {
        this.type = 0;
        this.view = view;
        this.data = fragment;
    }

    public FocusChangeListener(View view, List items) {
        this.type = 1;
        this.data = items;
        this.view = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        View anchor = this.view;
        Object data = this.data;
        switch (this.type) {
            case 0:
                anchor.post(new HomeSyncRunnable((HomeFragment) data, 1));
                break;
            default:
                int settingsStable = SettingsActivity.DEFAULT_TAB;
                // Losing focus changes nothing, so the previous selection stays until another view
                // in the group gains focus.
                if (hasFocus) {
                    // Select the focused label and show only the indicator paired with this view
                    for (kotlin.Pair pair : (List<kotlin.Pair>) data) {
                        TextView label = (TextView) pair.getFirst();
                        View indicator = (View) pair.getSecond();
                        label.setSelected(Intrinsics.areEqual(label, view));
                        indicator.setVisibility(Intrinsics.areEqual(indicator, anchor) ? 0 : 8);
                    }
                }
                break;
        }
    }
}
