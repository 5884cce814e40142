package homescreen;

import kotlin.jvm.functions.Function0;

import app.home.HomeRowFactory;

import com.norvatia.kfilms.tv.feature.home.HomeFragment;

/** One home row, under the name HomeFragment uses; the same as HomeRowFactory. */
public final class HomeLazyInit implements Function0<Object> {
    public final HomeRowFactory factory;

    public HomeLazyInit(HomeFragment fragment, int index) {
        this.factory = new HomeRowFactory(fragment, index);
    }

    @Override
    public Object invoke() {
        return this.factory.invoke();
    }
}
