package homescreen;

import app.home.HomeStoreLambda;

import com.norvatia.kfilms.tv.feature.home.HomeFragment;

/** The home view model's store, extras or factory, under the name HomeFragment uses; the same as HomeStoreLambda. */
public final class HomeViewModelSource implements G2.a_2 {
    public final HomeStoreLambda source;

    public HomeViewModelSource(HomeFragment fragment, int index) {
        this.source = new HomeStoreLambda(fragment, index);
    }

    @Override
    public Object c() {
        return this.source.c();
    }
}
