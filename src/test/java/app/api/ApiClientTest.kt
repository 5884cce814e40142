/*
 * Runs the API client against a local server that answers by method, path and Authorization
 * header. A 401 triggers one refresh with the stored refresh token, then the same request is
 * retried and the new ID token is stored. 404 and 500 map to typed exceptions.
 */
package app.api

import android.content.Context
import org.robolectric.RuntimeEnvironment
import auth.login.AuthPreferences
import auth.login.LocalServer
import auth.login.TokenRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val prefs = AuthPreferences(ctx).apply { putString("old-id", "authToken"); putString("rt-1", "authRefreshToken") }

    /** The backend: "/servers" wants the refreshed token, "/gone" is missing, others fail. */
    private val server = LocalServer { m, path, _, auth ->
        when {
            m == "POST" && path.startsWith("/v1/token") -> 200 to """{"id_token":"new-id"}"""
            // Everything except the token POST needs the refreshed token, so the first /servers
            // call, sent with "old-id", must fail.
            auth != "Bearer new-id" -> 401 to "{}"
            path == "/servers" -> 200 to """{"main":"https://index1.backend.example"}"""
            path == "/gone" -> 404 to "{}"
            else -> 500 to """{"error":"boom"}"""
        }
    }
    private val api = ApiClient(prefs, TokenRepository(prefs, server.client), server.client)

    @Test fun fetchRefreshesOnceOn401AndRetries() = server.use {
        assertEquals("""{"main":"https://index1.backend.example"}""", runBlocking { api.execute("/servers", null) })
        // The recorded list shows exactly one refresh between the two GETs; a second refresh or a
        // missing retry would change it.
        assertEquals(listOf("GET /servers", "POST /v1/token?key=YOUR_API_KEY grant_type=refresh_token&refresh_token=rt-1", "GET /servers"), server.requests)
        assertEquals("new-id", prefs.getString("authToken"))
    }

    @Test fun errorStatusesBecomeApiExceptions() = server.use {
        prefs.putString("new-id", "authToken")
        try { runBlocking { api.execute("/gone", null) }; fail() } catch (e: NotFoundException) {}
        // The server's error field becomes the user-facing message.
        try { runBlocking { api.execute("/other", null) }; fail() } catch (e: ServerException) { assertEquals("boom", e.toUserMessage(ctx)) }
    }
}
