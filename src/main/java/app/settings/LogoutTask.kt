/*
 * Signs the user out from a coroutine. invoke delegates to run, which works through these steps in
 * order: it removes auth tokens and per-service credential entries from the activity's preference
 * store, sets the shared login flag to false, empties both local data stores, and restarts at the
 * home screen. The steps run one after another, so an exception from any of them stops the rest
 * from running.
 */
package app.settings

import android.content.Intent
import android.widget.Toast
import androidx.datastore.preferences.core.edit
import com.norvatia.kfilms.tv.R
import com.norvatia.kfilms.tv.feature.home.HomeActivity
import com.norvatia.kfilms.tv.feature.settings.SettingsActivity
import app.store.LocalStore
import app.store.WatchProgressStore
import store.dataStore
import store.watchProgressDataStore
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Signs out: drops stored credentials, clears local data and returns to the home screen.
internal class LogoutTask(private val activity: SettingsActivity, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val authState = activity.authState
        // Removal only works if the activity's store is an AuthPreferences instance, because the
        // entries are deleted through that type.
        val tokenStore = authState.store as auth.login.AuthPreferences
        // Ten keys are removed. fshare and pikpak each have creds, suggested and session entries,
        // while webdav has only creds and suggested.
        tokenStore.remove("authToken")
        tokenStore.remove("authRefreshToken")
        tokenStore.remove("fshareCreds")
        tokenStore.remove("fshareSuggested")
        tokenStore.remove("fshareSession")
        tokenStore.remove("pikpakCreds")
        tokenStore.remove("pikpakSuggested")
        tokenStore.remove("pikpakSession")
        tokenStore.remove("webdavCreds")
        tokenStore.remove("webdavSuggested")
        (authState.holder as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = false
        LocalStore.instance(activity).context.dataStore.edit { it.clear() }
        WatchProgressStore.instance(activity).context.watchProgressDataStore.edit { it.clear() }
        Toast.makeText(activity, R.string.settings_logged_out, Toast.LENGTH_SHORT).show()
        // NEW_TASK combined with CLEAR_TASK drops the existing back stack, so Back from home
        // cannot return here. finish() then ends this activity explicitly.
        activity.startActivity(Intent(activity, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }
}
