package app.addmedia

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.model.MediaFile
import app.model.MediaGroup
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
    private val a = Robolectric.buildActivity(AddMediaActivity::class.java).setup().get()

    private fun submit(text: String) {
        a.urlInput.setText(text)
        a.requireViewById<Button>(R.id.btn_save).performClick()
    }

    private fun waitFor(cond: () -> Boolean) {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (cond()) return; Thread.sleep(50) }
        fail("timed out")
    }

    private fun error(res: Int) = waitFor { a.errorText.visibility == View.VISIBLE && a.errorText.text == a.getString(res) }

    @Suppress("UNCHECKED_CAST")
    private fun library() = runBlocking { LocalStore.instance(a).loadSavedData() }

    /** Waits for the next dialog the screen shows. */
    private fun dialog(after: android.app.Dialog?): AlertDialog {
        waitFor { ShadowDialog.getLatestDialog().let { it != null && it !== after && it.isShowing } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun <T : View> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    @Test fun directLinkIsSavedAsMovie() {
        val url = "https://media.backend.example/links/clip.mp4?exp=1"
        submit(url)
        waitFor { a.isFinishing }
        assertEquals(a.getString(R.string.add_media_success), ShadowToast.getTextOfLatestToast())
        @Suppress("UNCHECKED_CAST")
        assertTrue((library().files as List<MediaFile>).any { it.path == url && it.name == "clip.mp4" })
    }

    @Test fun badLinks() {
        submit("ftp://x")
        error(R.string.error_bad_url)
        submit("https://media.backend.example/notes.txt")
        error(R.string.error_no_video_at_url)
    }

    @Test fun codeShowsLinkToCopyOpenOrSaveAsGroup() {
        submit("CLIP42")
        var d = dialog(null)
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        val link = a.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(link, link.startsWith("https://media.backend.example/links/clip.mp4"))
        submit("CLIP42")
        d = dialog(d)
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val view = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to link, view.action to view.dataString)
        submit("CLIP42")
        d = dialog(d)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val named = dialog(d)
        find(named.window!!.decorView, EditText::class.java)!!.setText("  Clip Show ")
        named.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { a.isFinishing }
        @Suppress("UNCHECKED_CAST")
        val group = (library().groups as List<MediaGroup>).single { it.name == "Clip Show" }
        assertEquals(link, (group.preloadedEpisodes.single() as MediaFile).path)
    }

    @Test fun unknownCode() {
        submit("NOPE99")
        error(R.string.add_stream_nolink)
    }

    @Test fun sideMenu() {
        a.menuSearch.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.menuConfig.performClick()
        assertEquals(PairingActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
