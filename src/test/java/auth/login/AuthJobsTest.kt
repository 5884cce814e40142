/*
 * Tests sign-in by one-time code. A LocalServer answers like Firestore's loginCodes documents,
 * UserPrefs is built on that server's client, and PairingActivity or loginWithCode runs the
 * lookup. The login flag is read from the auth store of UserPrefs.lockForStore. submit() types a
 * code, clicks connect and idles the main looper until a condition holds. Each test clears the
 * preference and UserPrefs singletons first, so a UserPrefs installed by one test is gone in the
 * next.
 */
package auth.login

import android.content.Context
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.norvatia.kfilms.tv.R
import com.norvatia.kfilms.tv.feature.pairing.PairingActivity
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private lateinit var prefs: AuthPreferences

    @Before fun fresh() {
        AuthPreferences.instance = null; UserPrefs.sharedInstance = null; UserPrefs.instance = null; UserPrefs.instanceWithApp = null
        prefs = AuthPreferences.Companion.getPreferences(ctx)
    }

    private fun flag() = UserPrefs.lockForStore.getAuthStore(ctx).state.value

    /** A Firestore stand-in holding login codes: GET reads, PATCH with updateMask=used marks used, DELETE drops. */
    private fun codeServer(codes: MutableMap<String, JSONObject>) = LocalServer { m, path, _, _ ->
        val code = path.substringAfter("/loginCodes/").substringBefore("?")
        val doc = codes[code]
        when {
            // An unknown code gets a 404, and a known one is answered according to the method.
            doc == null -> 404 to "{}"
            m == "DELETE" -> { codes.remove(code); 200 to "{}" }
            // PATCH marks the code used whatever mask is sent, so a later GET reports it as used.
            m == "PATCH" -> { doc.put("used", JSONObject().put("booleanValue", true)); 200 to "{}" }
            else -> 200 to JSONObject().put("fields", doc).toString()
        }
    }

    /**
     * An unused code document that expires expiresIn seconds from now, or in the past when
     * negative. It carries the tokens and email that sign-in stores.
     */
    private fun code(expiresIn: Long, idToken: String) = JSONObject().put("used", JSONObject().put("booleanValue", false))
        .put("expiresAt", JSONObject().put("timestampValue", Instant.now().plusSeconds(expiresIn).toString()))
        .put("idToken", JSONObject().put("stringValue", idToken)).put("refreshToken", JSONObject().put("stringValue", "rt-1"))
        .put("email", JSONObject().put("stringValue", "viewer@example.com"))

    private fun submit(text: String, until: (PairingActivity) -> Boolean = { true }): PairingActivity {
        val act = Robolectric.buildActivity(PairingActivity::class.java).setup().get()
        act.codeInput.setText(text)
        act.connectButton.performClick()
        // Up to 200 passes 25 ms apart, about five seconds. The activity is returned whether or
        // not the condition became true.
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (until(act)) break; Thread.sleep(25) }
        return act
    }

    @Test fun loginFlagNeedsTokenAndRefreshOrUnexpired() {
        // A new UserPrefs is built for each check because the flag is read from the preferences as
        // they stand at that moment.
        assertEquals(false, UserPrefs(prefs).state.value)
        // A token that expired ten seconds ago, with no refresh token, still counts as signed out.
        prefs.putString(LocalServer.jwt(-10), "authToken")
        assertEquals(false, UserPrefs(prefs).state.value)
        prefs.putString("rt-1", "authRefreshToken")
        // Adding a refresh token is enough to count as signed in.
        assertEquals(true, UserPrefs(prefs).state.value)
    }

    @Test fun shortCodeShowsErrorAndSendsNothing() {
        val act = submit("AB")
        assertEquals(ctx.getString(R.string.pair_error_short), act.errorText.text.toString())
        assertEquals(View.VISIBLE, act.errorText.visibility)
        assertTrue(act.connectButton.isEnabled)
        // UserPrefs.instance stays null after the click.
        assertEquals(null, UserPrefs.instance)
    }

    @Test fun oneTimeCodeSignsInOnce() {
        val idToken = LocalServer.jwt(3600, "user_id" to "u1")
        codeServer(mutableMapOf("K7P2" to code(600, idToken))).use { server ->
            UserPrefs.instance = UserPrefs(prefs, UserPrefs.lockForCredentials.getSessionStore(ctx), server.client)
            assertEquals(false, flag())
            // The lower-case "k7p2" is matched to document K7P2.
            val act = submit("k7p2") { it.isFinishing }
            assertTrue(act.isFinishing)
            assertEquals(idToken, prefs.getString("authToken"))
            assertEquals("rt-1", prefs.getString("authRefreshToken"))
            assertEquals(true, flag())
            assertEquals("viewer@example.com", ctx.getSharedPreferences("kfilms_user", 0).getString("kfilms_user_email", null))
            // The last request marks the code used, with an update mask covering only that field.
            assertEquals("""PATCH /v1/projects/your-project-id/databases/(default)/documents/loginCodes/K7P2?updateMask.fieldPaths=used {"fields":{"used":{"booleanValue":true}}}""", server.requests.last())
            // The same code a second time is now marked used. The screen shows the expired
            // message, restores the button text and clears the input.
            val again = submit("K7P2") { it.connectButton.isEnabled }
            assertEquals(ctx.getString(R.string.login_error_expired), again.errorText.text.toString())
            assertEquals(ctx.getString(R.string.pair_connect), again.connectButton.text.toString())
            assertEquals("", again.codeInput.text.toString())
        }
    }

    @Test fun expiredCodeIsDeletedAndMalformedRejected() = codeServer(mutableMapOf("Z9Z9" to code(-600, "x.y.z"))).use { server ->
        val login = UserPrefs(prefs, UserPrefs.lockForCredentials.getSessionStore(ctx), server.client)
        // A code that expired 600 seconds ago throws CodeExpiredException. "z9-z9" reaches
        // document Z9Z9.
        try { runBlocking { login.loginWithCode("z9-z9") }; fail() } catch (e: CodeExpiredException) {}
        // The expired document is deleted.
        assertTrue(server.requests.last().startsWith("DELETE /v1/projects/your-project-id/databases/(default)/documents/loginCodes/Z9Z9"))
        // "Z9!" is rejected with InvalidCodeException, and describe() gives the invalid-format
        // message.
        try { runBlocking { login.loginWithCode("Z9!") }; fail() } catch (e: InvalidCodeException) {
            assertEquals(ctx.getString(R.string.login_error_invalid_format), e.describe(ctx))
        }
        // Neither failure stored a token.
        assertEquals(null, prefs.getString("authToken"))
    }
}
