package app.home;

import androidx.lifecycle.X_2;

import com.norvatia.kfilms.tv.feature.home.HomeFragment;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies one of three values from the fragment's x() by index. Any index above 1 returns the
 * third.
 */
public final class HomeStoreLambda extends Lambda<Object> implements G2.a_2 {
    public final int index;

    public final HomeFragment fragment;

    public HomeStoreLambda(HomeFragment homeFragment, int index) {
        super(0);
        this.index = index;
        this.fragment = homeFragment;
    }

    @Override
    public final Object c() {
        switch (this.index) {
            case 0:
                return this.fragment.x().e();
            case 1:
                return this.fragment.x().a();
            default:
                return (X_2) this.fragment.x().x.getValue();
        }
    }
}
