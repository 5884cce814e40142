/*
 * Handles clicks on the search screen's side menu, with one listener per entry and the
 * constructor's mode choosing the action. Modes other than 0, 1 and 2 all take the sign-in branch.
 */
package searching

import android.content.Intent
import android.view.View
import auth.login.UserPrefs
import com.norvatia.kfilms.tv.feature.addmedia.AddMediaActivity
import com.norvatia.kfilms.tv.feature.home.HomeActivity
import com.norvatia.kfilms.tv.feature.pairing.PairingActivity
import com.norvatia.kfilms.tv.feature.search.SearchActivity
import com.norvatia.kfilms.tv.feature.settings.SettingsActivity

/** mode: 0 home, 1 this screen (back to the input), 2 add media, 3 settings when signed in, else pairing. */
class MenuClickListener(private val activity: SearchActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // Clear-top with single-top brings an existing home screen forward and drops the
            // screens above it, instead of stacking a second home.
            0 -> activity.startActivity(Intent(activity, HomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            1 -> activity.searchInput?.requestFocus()
            2 -> activity.startActivity(Intent(activity, AddMediaActivity::class.java))
            else -> {
                // The auth state is read as a Boolean at click time, so the entry follows sign-in
                // changes made after the menu was built.
                val signedIn = UserPrefs.lockForStore.getAuthStore(activity).state.value as Boolean
                activity.startActivity(Intent(activity,
                    if (signedIn) SettingsActivity::class.java else PairingActivity::class.java))
            }
        }
    }
}
