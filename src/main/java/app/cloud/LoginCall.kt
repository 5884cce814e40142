/*
 * Signs in with an e-mail and password. It loads the app key and user agent from the config, posts
 * them with the credentials as JSON to the login endpoint, and turns the reply into a session.
 * Transport errors surface as NetworkException and rejections as ServerException.
 */
package app.cloud

import app.api.NetworkException
import app.api.ServerException
import com.norvatia.kfilms.tv.R
import auth.login.FshareSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONObject

private class LoginCall(
    private val api: FshareApi,
    private val email: String,
    private val password: String
) {
    suspend operator fun invoke(): FshareSession {
        // Config loading sits outside the try below, so its failures propagate unchanged rather
        // than as NetworkException.
        val config = withContext(Dispatchers.IO) { fshareConfigLoader(api) }

        val body = JSONObject()
            .put("app_key", config.appKey)
            .put("user_email", email)
            .put("password", password)
            .toString()
            .toRequestBody("application/json".toMediaType())

        val request = Request.Builder()
            .url("https://api.fshare.vn/api/user/login")
            .header("cache-control", "no-cache")
            .header("User-Agent", config.userAgent)
            .post(body)
            .build()

        // The status code is kept even for error replies, and json may be null, so every check
        // after this must tolerate both.
        val (code, json) = try {
            api.httpClient.newCall(request).execute().use { response ->
                response.code to FshareApi.parseJson(api, response.body?.string())
            }
        } catch (e: Exception) {
            throw NetworkException(e)
        }

        // Statuses 405 and 424 map to msg_fshare_only before the body is examined.
        if (code == 405 || code == 424) throw ServerException(R.string.msg_fshare_only, arrayOf(), null)

        val token = json?.optString("token")?.ifEmpty { null }
        val sessionId = json?.optString("session_id")?.ifEmpty { null }
        // Both token and session_id must be non-empty. Otherwise the server's msg text, or failing
        // that its message text, becomes the error. If both are empty, the nested throw raises the
        // invalid-credentials message instead.
        return if (token != null && sessionId != null) FshareSession(token, sessionId)
        else throw ServerException(
            json?.optString("msg")?.ifEmpty { null }
                ?: json?.optString("message")?.ifEmpty { null }
                ?: throw ServerException(R.string.msg_login_failed_invalid_credentials, arrayOf(), null)
        )
    }
}

/** Signs in to Fshare with an account's e-mail and password. */
internal suspend fun FshareApi.loginFshare(email: String, password: String): FshareSession = LoginCall(this, email, password)()
