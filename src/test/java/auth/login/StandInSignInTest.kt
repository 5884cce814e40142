package auth.login

import android.os.Looper
import app.api.ApiClient
import com.norvatia.kfilms.tv.feature.pairing.PairingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pairing and the backend against the stand-in servers of stubs/ (stubs/start.sh must have started them). */
@RunWith(RobolectricTestRunner::class)
class StandInSignInTest {
    private val ctx = RuntimeEnvironment.getApplication()

    private fun pair(code: String): PairingActivity {
        // Nulls these singletons so the activity reads preferences anew instead of reusing
        // instances left by an earlier test in the same JVM.
        AuthPreferences.instance = null; UserPrefs.sharedInstance = null; UserPrefs.instance = null; UserPrefs.instanceWithApp = null
        val act = Robolectric.buildActivity(PairingActivity::class.java).setup().get()
        act.codeInput.setText(code)
        act.connectButton.performClick()
        // Polls at most 200 times, sleeping 25 ms after each idle. It stops once the activity
        // finishes or the connect button is enabled again.
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (act.isFinishing || act.connectButton.isEnabled) break; Thread.sleep(25) }
        return act
    }

    @Test fun expiredTokenIsRefreshedOnTheNextBackendCall() {
        assertTrue(pair("OLD1").isFinishing)
        val prefs = AuthPreferences.Companion.getPreferences(ctx)
        val expired = prefs.getString("authToken")
        assertTrue(TokenUtils.isExpired(expired))
        // Cleared so that the get below builds a new ApiClient instead of returning an earlier
        // instance.
        ApiClient.instance = null
        val servers = runBlocking { ApiClient.fileSystem.get<ApiClient>(ctx).execute("/servers", null) }
        assertEquals("https://index1.backend.example", org.json.JSONObject(servers).getString("main"))
        // The refresh must happen inside execute: the stored token has to differ from the expired
        // one and must not be expired itself.
        assertTrue(prefs.getString("authToken") != expired && !TokenUtils.isExpired(prefs.getString("authToken")))
    }
}
