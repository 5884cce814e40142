/*
 * Runs as a suspend lambda over a coroutine scope. invoke delegates to run, which wipes the
 * preferences store and then the watch-progress store, refetches the library, and only after that
 * shows the toast.
 */
package app.settings

import android.widget.Toast
import androidx.datastore.preferences.core.edit
import com.norvatia.kfilms.tv.R
import com.norvatia.kfilms.tv.feature.settings.SettingsActivity
import app.firestore.FirestoreClient
import app.store.LocalStore
import app.store.WatchProgressStore
import store.dataStore
import store.watchProgressDataStore
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Clears the local data stores, then refetches the library and confirms with a toast.
internal class ClearDataTask(private val activity: SettingsActivity, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Each edit call suspends until its clear has been written, so the library refetch below
        // runs against two emptied stores.
        LocalStore.instance(activity).context.dataStore.edit { it.clear() }
        WatchProgressStore.instance(activity).context.watchProgressDataStore.edit { it.clear() }
        FirestoreClient.fromContext(activity).fetchLibrary()
        // The toast appears only if the refetch returns normally. An exception there skips it and
        // propagates to the caller.
        Toast.makeText(activity, R.string.settings_local_store_cleared, Toast.LENGTH_SHORT).show()
    }
}
