/*
 * Fetches the sync profile and, when one comes back, stores its email and name on the activity and
 * writes them into the status and sync views. A null profile leaves everything unchanged, and any
 * exception is swallowed.
 */
package app.settings

import android.widget.TextView
import com.norvatia.kfilms.tv.R
import com.norvatia.kfilms.tv.feature.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Loads the sync profile and shows it in the two given views.
internal class SyncInfoLoader(
    private val activity: SettingsActivity,
    private val statusView: TextView,
    private val syncView: TextView,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        try {
            // The result is destructured into email and name, so its type must supply component1
            // and component2. A null result skips the whole block.
            activity.syncRepository.fetchProfile()?.let { (email, name) ->
                activity.userEmail = email
                activity.userName = name
                // The name falls back to the generic signed-in string. The email line falls back
                // to the not-signed-in string when the email stored above is null.
                statusView.text = name ?: activity.getString(R.string.settings_sync_signed_in)
                syncView.text = activity.userEmail ?: activity.getString(R.string.settings_sync_not_signed_in)
            }
        } catch (_: Exception) {
            // Leave the views unchanged on failure
        }
    }
}
