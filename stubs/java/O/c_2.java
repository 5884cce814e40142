// Stand-in: minified name of the preferencesDataStore delegate; the same class as delegates.DataStoreDelegate.
package O;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import kotlin.properties.ReadOnlyProperty;

public final class c_2 extends delegates.DataStoreDelegate {
    public c_2(ReadOnlyProperty<Context, DataStore<Preferences>> delegate) {
        super(delegate);
    }
}
