package homescreen;

import kotlin.jvm.functions.Function0;

import app.home.HomeStoreLambda;

import com.norvatia.kfilms.tv.feature.home.HomeFragment;

/** The home view model's store, extras or factory, under the name HomeFragment uses; the same as HomeStoreLambda. */
public final class HomeViewModelSource implements Function0<Object> {
    public final HomeStoreLambda source;

    public HomeViewModelSource(HomeFragment fragment, int index) {
        this.source = new HomeStoreLambda(fragment, index);
    }

    @Override
    public Object invoke() {
        return this.source.invoke();
    }
}
