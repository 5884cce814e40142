/*
 * Posted with the search screen as its target, it asks the input method service to show the soft
 * keyboard for the search field. The run path casts the target without reading the mode.
 */
package tasks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.norvatia.kfilms.tv.feature.search.SearchActivity;

/** Mode 13: shows the keyboard for the search input, which already has focus. */
public final class FocusRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public FocusRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        SearchActivity activity = (SearchActivity) target;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
