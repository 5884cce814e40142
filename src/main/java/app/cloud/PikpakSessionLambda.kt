/*
 * Signs in to PikPak in two requests that share one fresh device id. First, PikPakRequest runs on
 * the IO dispatcher for the signin label, and its string result becomes the x-captcha-token
 * header. Then a JSON POST with username, password and client id is sent, and the access token is
 * read from the reply.
 */
package app.cloud

import auth.login.PikPakSession
import app.api.ServerException
import com.norvatia.kfilms.tv.R
import app.api.NetworkException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Signs in to PikPak with a username and password and returns the resulting access token.
 */
class PikpakSessionLambda(
    private val client: RemoteApi,
    private val username: String,
    private val password: String,
) : suspend (CoroutineScope) -> PikPakSession {

    override suspend fun invoke(scope: CoroutineScope): PikPakSession {
        // The same device id goes to both PikPakRequest and buildHeaders, so both requests carry
        // it.
        val sessionKey = RemoteApi.newDeviceId(client)
        // Label has the form method:path and matches the POST sent below.
        val label = "POST:/v1/auth/signin"
        val token = withContext(
            Dispatchers.IO,
            PikPakRequest(client, label, sessionKey, mapOf("username" to username)),
        ) as String
        val payload = JSONObject()
            .put("username", username)
            .put("password", password)
            .put("client_id", client.clientId)
            .toString()
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, payload)
        val builder = Request.Builder()
        builder.url("https://user.mypikpak.com/v1/auth/signin")
        builder.method("POST", body)
        val headers = RemoteApi.buildHeaders(client, sessionKey)
        headers.entries.forEach { entry -> builder.header(entry.key, entry.value) }
        builder.header("x-captcha-token", token)
        // Building, executing and reading the response all sit inside the try, so any failure
        // there becomes a NetworkException. The use block closes the response after the body is
        // read.
        val (statusCode, parsed) = try {
            val request = builder.build()
            val call: Call = client.http.newCall(request)
            call.execute().use { response ->
                val code = response.code
                val json = RemoteApi.parseJsonOrNull(client, response.body?.string())
                code to json
            }
        } catch (err: Exception) {
            throw NetworkException(err)
        }
        // A 400 status is reported as wrong credentials whatever the body says. Any other status
        // falls through to the token check.
        if (statusCode == 400) {
            throw ServerException(R.string.error_incorrect_username_or_password, arrayOf(), null)
        }
        // A missing body, a missing field or an empty string all end in the failed-to-get-token
        // error. For example, a 401 reply with no access_token ends here.
        val accessToken = parsed?.optString("access_token")?.takeIf { it.isNotEmpty() }
            ?: throw ServerException(R.string.error_failed_to_get_access_token, arrayOf(), null)
        return PikPakSession(accessToken)
    }
}
