/*
 * Robolectric tests of SettingsActivity that open it with open() and check its views by id. Each
 * test first clears the AuthPreferences, UserPrefs, TokenRepository, FirestoreClient and
 * LocalStore singletons, so state built in one test is rebuilt in the next. Signed-in tests call
 * signIn() first. Their server-backed data arrives off the main thread, so waitFor idles the main
 * looper until it shows. Dialog tests use confirm(), which checks the latest AlertDialog's title
 * and presses its positive button.
 */
package app.settings

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.firestore.FirestoreClient
import app.model.MediaFile
import app.model.MediaFormat
import app.store.Library
import app.store.LocalStore
import app.store.RemoteIds
import auth.login.AuthPreferences
import auth.login.TokenRepository
import auth.login.UserPrefs
import com.norvatia.kfilms.tv.R
import com.norvatia.kfilms.tv.feature.home.HomeActivity
import com.norvatia.kfilms.tv.feature.pairing.PairingActivity
import com.norvatia.kfilms.tv.feature.settings.SettingsActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Base64

/** The settings screen; the signed-in tests talk to the stand-ins of stubs/ (stubs/start.sh must have started them). */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = AuthPreferences.Companion.getPreferences(ctx)

    @Before fun fresh() {
        // Every singleton the screen reads is cleared, so each test builds them anew against the
        // application context.
        AuthPreferences.instance = null; UserPrefs.sharedInstance = null; UserPrefs.instanceWithApp = null
        TokenRepository.instance = null; FirestoreClient.instance = null; LocalStore.instance = null
    }

    /**
     * Resets the app locales after each test, so a language chosen in one test does not carry into
     * the next.
     */
    @After fun locales() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    /**
     * Fails with a NullPointerException when the id is missing from the layout.
     */
    private fun <T : View> SettingsActivity.v(id: Int): T = findViewById<T>(id)!!
    private fun SettingsActivity.text(id: Int) = v<TextView>(id).text.toString()

    private fun waitFor(what: String, cond: () -> Boolean) {
        // Up to 300 passes 50 ms apart, about 15 seconds. Unlike the home test's helper, it then
        // fails and names what it waited for.
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (cond()) return; Thread.sleep(50) }
        throw AssertionError("timed out waiting for $what")
    }

    /** Signs in as the stand-in's viewer through the app's own token refresh. */
    private fun signIn() {
        // Only a refresh token is stored. signIn asserts that refreshToken() returns a value, so a
        // failed refresh stops the test here.
        prefs.putString("AMf-rt-viewer-01-4c1f9a", "authRefreshToken")
        assertTrue(runBlocking { AuthPreferences.Companion.getTokenRepository(ctx).refreshToken() } != null)
    }

    private fun confirm(title: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(title, dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test fun tabsShowTheirPanelOnClickAndFocus() {
        val a = open()
        val panels = listOf(R.id.panel_profile, R.id.panel_storage, R.id.panel_login_history, R.id.panel_language, R.id.panel_other)
        // Lists the visible panels. Each check expects exactly one.
        fun shown() = panels.filter { a.v<View>(it).visibility == View.VISIBLE }
        assertTrue(a.btnProfile.isSelected)
        assertEquals(listOf(R.id.panel_profile), shown())
        a.btnStorage.performClick()
        assertEquals(listOf(R.id.panel_storage), shown())
        assertTrue(a.btnStorage.isSelected && !a.btnProfile.isSelected)
        // Calls the focus listener directly, as D-pad focus would, and focus alone switches the
        // panel.
        a.btnOther.onFocusChangeListener.onFocusChange(a.btnOther, true)
        assertEquals(listOf(R.id.panel_other), shown())
    }

    @Test fun guestPromptOpensPairing() {
        val a = open()
        // Signed out, the account block is hidden and the guest switches are shown.
        assertEquals(View.GONE, a.v<View>(R.id.logged_in_info).visibility)
        assertEquals(View.VISIBLE, a.v<View>(R.id.guest_switches).visibility)
        a.v<Button>(R.id.btn_do_login).performClick()
        assertEquals(PairingActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The login button opens pairing and closes settings.
        assertTrue(a.isFinishing)
    }

    @Test fun profileAndLoginHistoryComeFromFirestore() {
        signIn()
        val a = open()
        // The screen saves the fetched profile into this SharedPreferences file. The wait ends
        // when the name appears there.
        val user = ctx.getSharedPreferences("kfilms_user", Context.MODE_PRIVATE)
        waitFor("profile saved") { user.getString("kfilms_user_name", null) == "Viewer One" }
        assertEquals("Viewer One", a.text(R.id.account_name))
        assertEquals("viewer@example.com", a.text(R.id.account_email))
        val list = a.v<LinearLayout>(R.id.login_list_container)
        // Device rows are LinearLayouts, and the wait ends once the first child is one.
        waitFor("device rows") { list.childCount > 0 && list.getChildAt(0) is LinearLayout }
        val rows = (0 until list.childCount).map { list.getChildAt(it) as LinearLayout }
        // Flattens a row's TextViews depth-first, so the last text in a row is its "Last active"
        // line.
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else
            (0 until (v as LinearLayout).childCount).flatMap { texts(v.getChildAt(it)) }
        assertTrue(rows.size in 3..5)
        // The first row is the current device. Its texts, apart from the last-active line, are
        // exactly these three.
        assertEquals(listOf("Android TV", "This device", "App KFilms TV"), texts(rows[0]).dropLast(1))
        // No other row carries the "This device" label.
        assertTrue(rows.drop(1).none { "This device" in texts(it) })
        val fmt = SimpleDateFormat("dd/MM/yyyy HH:mm")
        val times = rows.map { fmt.parse(texts(it).last().substringAfter("Last active ")) }
        // The parsed times must already be sorted newest first.
        assertEquals(times.sortedDescending(), times)
    }

    @Test fun suggestedFshareAccountIsSavedThenForgotten() {
        signIn()
        // Fetches the library before opening, so the screen can find the account in it.
        runBlocking { FirestoreClient.fromContext(ctx).fetchLibrary() }
        val a = open()
        assertEquals("Account found in your library", a.text(R.id.fshare_status_text))
        assertEquals("viewer@example.com", a.text(R.id.fshare_drive_email_text))
        assertEquals("davuser", a.text(R.id.webdav_email_text))
        // The first click saves the suggested account's credentials as JSON under fshareCreds.
        a.v<Button>(R.id.fshare_drive_button).performClick()
        assertEquals("Connected", a.text(R.id.fshare_status_text))
        assertEquals("fshare-pass-1", JSONObject(prefs.get("fshareCreds")).getString("password"))
        assertEquals("Fshare account saved", ShadowToast.getTextOfLatestToast())
        // A second click on the same button removes them and returns the status to the suggestion.
        a.v<Button>(R.id.fshare_drive_button).performClick()
        assertNull(prefs.get("fshareCreds"))
        assertEquals("Account found in your library", a.text(R.id.fshare_status_text))
        assertEquals("Fshare account removed", ShadowToast.getTextOfLatestToast())
    }

    @Test fun languageButtonsSwitchWithToastAndCheckMark() {
        val a = open()
        // Vietnamese starts out checked.
        assertTrue(a.text(R.id.btn_vi).endsWith("✓"))
        a.v<Button>(R.id.btn_en).performClick()
        // Clicking English sets the app-wide locale, which the @After step resets.
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals("Switched to English", ShadowToast.getTextOfLatestToast())
        assertTrue(a.text(R.id.btn_en).endsWith("✓") && !a.text(R.id.btn_vi).endsWith("✓"))
        a.v<Button>(R.id.btn_vi).performClick()
        assertEquals("Đã chuyển sang tiếng Việt", ShadowToast.getTextOfLatestToast())
    }

    @Test fun clearDataAsksThenEmptiesTheLocalStores() {
        val store = LocalStore.instance(ctx)
        val f = MediaFile("a.mkv", "Movies/a.mkv", 1L, MediaFormat.MKV, null, 0)
        // Seeds all three stores: library, remote ids, and progress at 60 of 100 seconds.
        runBlocking { store.saveLibrary(listOf(f), emptyList()); store.saveRemoteIds(listOf("r"), listOf("g")); store.recordWatchProgress(f, 60.0, 100.0, null) }
        val a = open()
        // The confirm dialog for clearing local data is opened by btn_go_home.
        a.v<Button>(R.id.btn_go_home).performClick()
        confirm("Clear local data")
        waitFor("cleared toast") { ShadowToast.getTextOfLatestToast() == "Local data cleared" }
        // After confirmation, the library, watch progress and remote ids all load back empty.
        assertEquals(Library(emptyList(), emptyList()), runBlocking { store.loadSavedData() })
        assertTrue(runBlocking { store.loadWatchProgress() }.isEmpty())
        assertEquals(RemoteIds(emptySet(), emptySet()), runBlocking { store.loadRemoteIds() })
    }

    @Test fun logoutAsksThenForgetsTokensAndRestartsHome() {
        // The claims expire an hour from now, so the token alone counts as signed in.
        val claims = """{"exp":${System.currentTimeMillis() / 1000 + 3600},"user_id":"uNobody","email":"x@example.com","name":"X"}"""
        // Only the middle Base64 part carries data. The account name shown comes from its "name"
        // claim.
        prefs.putString("h." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray()) + ".s", "authToken")
        // Stored so the test can check that logout drops it along with the token.
        prefs.putString("{\"email\":\"e\",\"password\":\"p\"}", "fshareCreds")
        val a = open()
        assertEquals("X", a.text(R.id.account_name))
        a.v<Button>(R.id.btn_logout).performClick()
        confirm("Log out")
        waitFor("logged out toast") { ShadowToast.getTextOfLatestToast() == "Logged out" }
        assertNull(prefs.get("authToken"))
        assertNull(prefs.get("fshareCreds"))
        // The login flag turns false after logout.
        assertEquals(false, UserPrefs.lockForStore.getAuthStore(ctx).state.value)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // The activity starts HomeActivity as a new task with the old task cleared, and finishes
        // itself.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertTrue(a.isFinishing)
    }
}
