/*
 * A no-argument function that returns one of three values from the fragment's x() result, picked
 * by index. Index 0 gives its e(), 1 gives its a(), and any other index gives the current value of
 * its x field cast to ViewModelProvider.Factory, so a value of the wrong type fails at that cast.
 */
package app.home;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.ViewModelProvider;

import com.norvatia.kfilms.tv.feature.home.HomeFragment;

import kotlin.jvm.internal.Lambda;

public final class HomeStoreLambda extends Lambda<Object> implements Function0<Object> {
    public final int index;

    public final HomeFragment fragment;

    public HomeStoreLambda(HomeFragment homeFragment, int index) {
        super(0);
        this.index = index;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return this.fragment.x().e();
            case 1:
                return this.fragment.x().a();
            default:
                return (ViewModelProvider.Factory) this.fragment.x().x.getValue();
        }
    }
}
