package app.home;

import android.view.View;

import com.norvatia.kfilms.tv.feature.home.HomeFragment;

/**
 * Posted UI work for the home fragment. Type 0 spins the sync icon. Any other type refreshes the
 * layout.
 */
public final class HomeSyncRunnable implements Runnable {
    public final int type;

    public final HomeFragment fragment;

    public HomeSyncRunnable(HomeFragment homeFragment, int type) {
        this.type = type;
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                HomeFragment homeFragment = this.fragment;
                // Spin the sync icon while a sync is running
                if (homeFragment.rows.isSyncing) {
                    View menuSync = homeFragment.menuSync;
                    // One full turn per second; the end action posts the next turn while the sync
                    // runs.
                    menuSync.animate().rotationBy(360.0f).setDuration(1000L).withEndAction(this).start();
                }
                break;
            default:
                this.fragment.updateMenuLayout();
                break;
        }
    }
}
