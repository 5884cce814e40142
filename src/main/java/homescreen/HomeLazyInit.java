package homescreen;

import app.home.HomeRowFactory;

import com.norvatia.kfilms.tv.feature.home.HomeFragment;

/** One home row, under the name HomeFragment uses; the same as HomeRowFactory. */
public final class HomeLazyInit implements G2.a_2 {
    public final HomeRowFactory factory;

    public HomeLazyInit(HomeFragment fragment, int index) {
        this.factory = new HomeRowFactory(fragment, index);
    }

    @Override
    public Object c() {
        return this.factory.c();
    }
}
