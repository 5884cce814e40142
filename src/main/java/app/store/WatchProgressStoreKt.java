package app.store;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

public abstract class WatchProgressStoreKt {
    public static final O.c_2 dataStore$delegate;
    public static final N2.c_2[] delegates;

    static {
        H2.j propertyReference = new H2.j(WatchProgressStoreKt.class, "watchProgressDataStore", "getWatchProgressDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        H2.p_2.a.getClass();
        delegates = new N2.c_2[]{propertyReference};
        // The name given to the watch-progress DataStore. Changing it points at different stored
        // data.
        dataStore$delegate = i3.l_2.H("kfilms_watch_progress");
    }

    public static final DataStore<Preferences> getWatchProgressDataStore(Context context) {
        return dataStore$delegate.getValue(context, delegates[0]);
    }
}
