package addmedia

import android.content.Intent
import app.addmedia.fetchLinkCoroutine
import app.addmedia.loadMediaCoroutine
import android.view.View
import androidx.lifecycle.lifecycleScope
import auth.login.UserPrefs
import com.norvatia.kfilms.tv.feature.addmedia.AddMediaActivity
import com.norvatia.kfilms.tv.feature.home.HomeActivity
import com.norvatia.kfilms.tv.feature.pairing.PairingActivity
import com.norvatia.kfilms.tv.feature.search.SearchActivity
import com.norvatia.kfilms.tv.feature.settings.SettingsActivity
import kotlinx.coroutines.launch

/**
 * mode: 0 saves the typed text (a link, or else a code for the link service), 1 home, 2 search,
 * 3 this screen, 4 settings when signed in, else pairing.
 */
class MenuClickListener(private val activity: AddMediaActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val text = activity.urlInput.text.toString().trim()
                // One save at a time; the flag is cleared when the save or lookup ends.
                if (activity.busy || text.isEmpty()) return
                activity.busy = true
                activity.lifecycleScope.launch {
                    try {
                        if (text.contains("://")) loadMediaCoroutine(activity, text) else fetchLinkCoroutine(text, activity)
                    } finally {
                        activity.busy = false
                    }
                }
            }
            1 -> activity.startActivity(Intent(activity, HomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            2 -> activity.startActivity(Intent(activity, SearchActivity::class.java))
            3 -> activity.urlInput.requestFocus()
            else -> {
                val signedIn = UserPrefs.lockForStore.getAuthStore(activity).state.value as Boolean
                activity.startActivity(Intent(activity,
                    if (signedIn) SettingsActivity::class.java else PairingActivity::class.java))
            }
        }
    }
}
