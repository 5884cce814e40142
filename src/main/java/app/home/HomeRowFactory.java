/*
 * Builds a new leanback ListRow on each invoke, pairing a HeaderItem made from fragment.i of a
 * resource id with one of the fragment's shelf adapters. The index picks the pair: 0 uses
 * shelfAdapter3, 1 uses shelfAdapter4, 2 uses shelfAdapter1, and any other value uses
 * shelfAdapter2, each with its own resource id.
 */
package app.home;

import kotlin.jvm.functions.Function0;

import androidx.leanback.widget.ListRow;

import com.norvatia.kfilms.tv.feature.home.HomeFragment;

import androidx.leanback.widget.HeaderItem;

public final class HomeRowFactory implements Function0<Object> {
    public final int index;

    public final HomeFragment fragment;

    public HomeRowFactory(HomeFragment homeFragment, int index) {
        this.index = index;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke() {
        // Each call returns a fresh row, so only the adapter is shared between calls.
        switch (this.index) {
            case 0:
                HomeFragment homeFragment = this.fragment;
                return new ListRow(new HeaderItem(homeFragment.i(2131820746)), homeFragment.shelfAdapter3);
            case 1:
                HomeFragment secondFragment = this.fragment;
                return new ListRow(new HeaderItem(secondFragment.i(2131820747)), secondFragment.shelfAdapter4);
            case 2:
                HomeFragment thirdFragment = this.fragment;
                return new ListRow(new HeaderItem(thirdFragment.i(2131820745)), thirdFragment.shelfAdapter1);
            default:
                HomeFragment otherFragment = this.fragment;
                return new ListRow(new HeaderItem(otherFragment.i(2131820744)), otherFragment.shelfAdapter2);
        }
    }
}
