/*
 * Drives the add-media screen through the network backends the tests reach. A direct link is saved
 * as a movie, and bad or unknown input shows the error line. A code opens a dialog whose three
 * buttons copy the link, open it, or save it as a named group. The side menu opens search and the
 * entry that depends on sign-in. Helpers idle the main looper and poll, because the screen's work
 * ends asynchronously.
 */
package app.addmedia

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import auth.login.UserPrefs
import com.norvatia.kfilms.tv.feature.settings.SettingsActivity
import androidx.appcompat.app.AlertDialog
import app.model.MediaFile
import app.model.MediaGroup
import app.home.find
import app.store.LocalStore
import com.norvatia.kfilms.tv.R
import com.norvatia.kfilms.tv.feature.addmedia.AddMediaActivity
import com.norvatia.kfilms.tv.feature.pairing.PairingActivity
import com.norvatia.kfilms.tv.feature.search.SearchActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The add-media screen; link codes go to the link-service stand-in of stubs/ (stubs/start.sh). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AddMediaActivityTest {
    /**
     * JUnit makes a new test instance per method, so each test gets a freshly built and fully
     * started activity.
     */
    private val a = Robolectric.buildActivity(AddMediaActivity::class.java).setup().get()

    private fun submit(text: String) {
        a.urlInput.setText(text)
        // Typing and then pressing save follows the user's path, so every submit runs the screen's
        // own checks.
        a.requireViewById<Button>(R.id.btn_save).performClick()
    }

    /** Presses a dialog button; the dialog hands the click on through the main looper. */
    private fun press(d: AlertDialog, which: Int) {
        d.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(cond: () -> Boolean) {
        // Polls up to 300 times with 50 ms sleeps, about 15 seconds in all, idling the looper each
        // round so posted results land. The return inside repeat leaves waitFor itself.
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (cond()) return; Thread.sleep(50) }
        fail("timed out")
    }

    /**
     * Passes only when the error line is visible and shows exactly the given string resource.
     */
    private fun error(res: Int) = waitFor { a.errorText.visibility == View.VISIBLE && a.errorText.text == a.getString(res) }

    @Suppress("UNCHECKED_CAST")
    private fun library() = runBlocking { LocalStore.instance(a).loadSavedData() }

    /** Waits for the next dialog the screen shows. */
    private fun dialog(after: android.app.Dialog?): AlertDialog {
        // Requiring a dialog other than `after` lets a test wait for the next one while the
        // previous dialog is still the latest.
        waitFor { ShadowDialog.getLatestDialog().let { it != null && it !== after && it.isShowing } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test fun directLinkIsSavedAsMovie() {
        val url = "https://media.backend.example/links/clip.mp4?exp=1"
        submit(url)
        // Finishing is the success signal, so the toast and the saved file are checked only after
        // it.
        waitFor { a.isFinishing }
        assertEquals(a.getString(R.string.add_media_success), ShadowToast.getTextOfLatestToast())
        // The saved name is the last path segment without the query, so "?exp=1" yields
        // "clip.mp4".
        @Suppress("UNCHECKED_CAST")
        assertTrue((library().files as List<MediaFile>).any { it.path == url && it.name == "clip.mp4" })
    }

    @Test fun badLinks() {
        // A non-http scheme fails the URL check. A well-formed https link to a text file gets the
        // no-video message instead.
        submit("ftp://x")
        error(R.string.error_bad_url)
        submit("https://media.backend.example/notes.txt")
        error(R.string.error_no_video_at_url)
    }

    @Test fun codeShowsLinkToCopyOpenOrSaveAsGroup() {
        submit("CLIP42")
        var d = dialog(null)
        // The dialog shows the link the service gave for the code.
        val shown = { it: AlertDialog -> it.findViewById<TextView>(android.R.id.message)!!.text.toString() }
        var link = shown(d)
        // Only the prefix is fixed, so the query part may differ between requests.
        assertTrue(link, link.startsWith("https://media.backend.example/links/clip.mp4?"))
        // Neutral copies the link, and the clipboard's first item must equal the shown text.
        press(d, DialogInterface.BUTTON_NEUTRAL)
        assertEquals(link, a.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        // Each press closes the dialog, so the code is submitted again for every button and
        // dialog(d) waits for a new one.
        submit("CLIP42")
        d = dialog(d)
        link = shown(d)
        // Negative hands the link to another app as the data of an ACTION_VIEW intent.
        press(d, DialogInterface.BUTTON_NEGATIVE)
        val view = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to link, view.action to view.dataString)
        submit("CLIP42")
        d = dialog(d)
        link = shown(d)
        press(d, DialogInterface.BUTTON_POSITIVE)
        val named = dialog(d)
        // Positive opens a naming dialog; the spaces around the typed name are trimmed, giving
        // "Clip Show" with the link as its single preloaded episode.
        find(named.window!!.decorView, EditText::class.java)!!.setText("  Clip Show ")
        press(named, DialogInterface.BUTTON_POSITIVE)
        waitFor { a.isFinishing }
        @Suppress("UNCHECKED_CAST")
        val group = (library().groups as List<MediaGroup>).single { it.name == "Clip Show" }
        assertEquals(link, group.preloadedEpisodes.single().path)
    }

    @Test fun unknownCode() {
        submit("NOPE99")
        // A code the service does not know leaves the screen open with the no-link message.
        error(R.string.add_stream_nolink)
    }

    @Test fun sideMenu() {
        a.menuSearch.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The config entry follows the sign-in state: settings when signed in, else pairing.
        val signedIn = UserPrefs.lockForStore.getAuthStore(a).state.value as Boolean
        val label = a.requireViewById<TextView>(R.id.menu_reader_text)
        assertEquals(a.getString(if (signedIn) R.string.reader_mode_back_short else R.string.reader_mode_short), label.text)
        // Folded, the menu shows icons only; with an entry focused it opens to 200 dp with the label.
        a.urlInput.requestFocus()
        waitFor { label.visibility == View.GONE }
        a.menuConfig.requestFocus()
        waitFor { label.visibility == View.VISIBLE }
        // 200 dp becomes pixels through the display density, truncated to an int as the layout
        // width is.
        assertEquals((200 * a.resources.displayMetrics.density).toInt(), a.requireViewById<View>(R.id.menu_layer).layoutParams.width)
        a.menuConfig.performClick()
        assertEquals((if (signedIn) SettingsActivity::class.java else PairingActivity::class.java).name,
            shadowOf(a).nextStartedActivity.component!!.className)
    }
}
