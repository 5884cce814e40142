package store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.store.LibrarySerializer
import app.store.WatchProgressStoreKt

/** The library store (kfilms_library) that LibrarySerializer holds. */
val Context.dataStore: DataStore<Preferences> get() = LibrarySerializer.getLibraryDataStore(this)

/** The watch-progress store (kfilms_watch_progress) that WatchProgressStoreKt holds. */
val Context.watchProgressDataStore: DataStore<Preferences> get() = WatchProgressStoreKt.getWatchProgressDataStore(this)
