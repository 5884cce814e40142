// Stand-in: minified name of AndroidX's ViewModelProvider.Factory; hands on to the real factory it holds.
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class X_2 implements ViewModelProvider.Factory {
    public final ViewModelProvider.Factory factory;

    public X_2(ViewModelProvider.Factory factory) { this.factory = factory; }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) { return factory.create(modelClass); }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) { return factory.create(modelClass, extras); }
}
