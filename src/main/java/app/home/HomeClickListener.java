/*
 * Routes a click to one of five actions, chosen by the index given at construction, all working
 * through the shared HomeFragment. Index 0 moves the rows back to the first position. Indexes 1
 * and 2 start the search and add-media screens. Index 3 opens settings or pairing, depending on
 * the current Boolean in the auth store's reader flow. Any other index reads that same flag: when
 * it is true, a toast is shown and ProcessResultJob is launched in the HomeViewModel's scope;
 * otherwise only a different toast appears.
 */
package app.home;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.StateFlow;

import V.r_2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;


import auth.login.UserPrefs;

import com.norvatia.kfilms.tv.feature.addmedia.AddMediaActivity;
import com.norvatia.kfilms.tv.feature.home.HomeFragment;
import com.norvatia.kfilms.tv.feature.pairing.PairingActivity;
import com.norvatia.kfilms.tv.feature.search.SearchActivity;
import com.norvatia.kfilms.tv.feature.settings.SettingsActivity;

public final class HomeClickListener implements View.OnClickListener {
    public final int index;

    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment, int index) {
        this.index = index;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        androidx.leanback.app.d_2 rowsFragment = null;
        HomeFragment homeFragment = this.fragment;
        switch (this.index) {
            case 0:
                // Scroll the rows back to the first position
                r_2 child = homeFragment.d().D(2131427459);
                // The lookup by id can return another type or null, so nothing happens unless it
                // is a d_2; nothing happens either when its f0 is already 0.
                if (child instanceof androidx.leanback.app.d_2) {
                    rowsFragment = (androidx.leanback.app.d_2) child;
                }
                if (rowsFragment != null && rowsFragment.f0 != 0) {
                    rowsFragment.f0 = 0;
                    androidx.leanback.widget.BaseGridView gridView = rowsFragment.d0;
                    // f0 is reset even when d0 is null or h0.a is true; in those cases only the
                    // smooth scroll to position 0 is skipped.
                    if (gridView != null && !rowsFragment.h0.a) {
                        gridView.setSelectedPositionSmooth(0);
                    }
                }
                break;
            case 1:
                int searchStable = SearchActivity.$stable;
                Context searchContext = homeFragment.y();
                searchContext.startActivity(new Intent(searchContext, (Class<?>) SearchActivity.class));
                break;
            case 2:
                int addMediaStable = AddMediaActivity.$stable;
                Context addMediaContext = homeFragment.y();
                addMediaContext.startActivity(new Intent(addMediaContext, (Class<?>) AddMediaActivity.class));
                break;
            case 3:
                // The flow's current value is read once at click time; a null value fails on
                // unboxing with NullPointerException.
                if ((Boolean) ((StateFlow) UserPrefs.lockForStore.getAuthStore(homeFragment.y()).reader).getValue()) {
                    int settingsStable = SettingsActivity.DEFAULT_TAB;
                    Context settingsContext = homeFragment.y();
                    settingsContext.startActivity(new Intent(settingsContext, (Class<?>) SettingsActivity.class));
                } else {
                    int pairingStable = PairingActivity.$stable;
                    Context pairingContext = homeFragment.y();
                    pairingContext.startActivity(new Intent(pairingContext, (Class<?>) PairingActivity.class));
                }
                break;
            default:
                if ((Boolean) ((StateFlow) UserPrefs.lockForStore.getAuthStore(homeFragment.y()).reader).getValue()) {
                    Toast.makeText(homeFragment.y(), 2131820687, 0).show();
                    HomeViewModel viewModel = (HomeViewModel) homeFragment.viewModel.getValue();
                    // The view model's scope is not tied to the fragment's view, so the job is not
                    // cancelled when that view goes away.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProcessResultJob(viewModel, null));
                } else {
                    Toast.makeText(homeFragment.y(), 2131820686, 1).show();
                }
                break;
        }
    }
}
