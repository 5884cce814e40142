/*
 * A suspend function object that posts client_id, action, device_id and meta to PikPak's captcha
 * init endpoint. It sends the x-client-id and x-device-id headers and returns the captcha_token
 * field. A network failure throws NetworkException. A body that is missing, unparsable or has no
 * token throws ServerException with the invalid-response string. The HTTP status is not checked,
 * so any response that carries a token succeeds.
 */
package app.cloud

import app.api.NetworkException
import app.api.ServerException
import com.norvatia.kfilms.tv.R
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Asks PikPak for a captcha token bound to [action] ("METHOD:/path") and [deviceId]; the request
 * that follows sends it as x-captcha-token.
 */
class PikPakRequest(
    private val client: RemoteApi,
    private val action: String,
    private val deviceId: String,
    private val meta: Map<String, String>,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val body = JSONObject().put("client_id", client.clientId).put("action", action)
            .put("device_id", deviceId).put("meta", JSONObject(meta)).toString()
        val builder = Request.Builder().url("https://user.mypikpak.com/v1/shield/captcha/init")
            .post(body.toRequestBody("application/json".toMediaType()))
        // header() replaces any earlier value with the same name.
        RemoteApi.buildHeaders(client, deviceId).forEach { (k, v) -> builder.header(k, v) }
        val json = try {
            client.http.newCall(builder.build()).execute().use { RemoteApi.parseJsonOrNull(client, it.body?.string()) }
        } catch (e: Exception) {
            throw NetworkException(e)
        }
        // For example, {"captcha_token":""} fails the same way as a body with no token at all.
        return json?.optString("captcha_token")?.takeIf { it.isNotEmpty() }
            ?: throw ServerException(R.string.error_server_returned_invalid_response, arrayOf(), null)
    }
}
