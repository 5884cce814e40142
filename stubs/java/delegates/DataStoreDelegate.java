// Stand-in: the ReadOnlyProperty that AndroidX's preferencesDataStore gives, under another name; hands on to it.
package delegates;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public class DataStoreDelegate {
    private final ReadOnlyProperty<Context, DataStore<Preferences>> delegate;

    public DataStoreDelegate(ReadOnlyProperty<Context, DataStore<Preferences>> delegate) {
        this.delegate = delegate;
    }

    public DataStore<Preferences> getValue(Context context, KProperty property) {
        return delegate.getValue(context, property);
    }
}
