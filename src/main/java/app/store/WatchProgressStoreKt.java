/*
 * Holds one process-wide preferences DataStore for watch progress, created once when the class
 * loads. Any Context reaches it through getWatchProgressDataStore, which asks the delegate for the
 * value of the single property reference.
 */
package app.store;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import factories.DataStoreDelegates;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public abstract class WatchProgressStoreKt {
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStore$delegate;
    public static final KProperty[] delegates;

    static {
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(WatchProgressStoreKt.class, "watchProgressDataStore", "getWatchProgressDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        delegates = new KProperty[]{propertyReference};
        dataStore$delegate = DataStoreDelegates.preferencesDataStore("kfilms_watch_progress");
    }

    public static final DataStore<Preferences> getWatchProgressDataStore(Context context) {
        // delegates[0] is the only entry and is built in the static block, so it is always set
        // before this method runs.
        return dataStore$delegate.getValue(context, delegates[0]);
    }
}
