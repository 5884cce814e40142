/*
 * Refilters the search screen on every edit. Only afterTextChanged acts, and it passes the whole
 * current text to the screen's static filter. So each keystroke filters from scratch rather than
 * by the changed range.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.norvatia.kfilms.tv.feature.search.SearchActivity;

/** Mode 1: every change of the search input refilters the results with the new text. */
public final class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;
    public final int mode;

    public SearchTextWatcher(SearchActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SearchActivity.applyFilter(activity, s.toString());
    }
}
