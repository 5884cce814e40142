/*
 * Sends a JSON body to Fshare's session download endpoint: the session token, the file URL, the
 * password and zipflag 0. The request carries the configured User-Agent and a session_id cookie.
 * The returned link is the response's "location" field. The call blocks on execute(), and a
 * transport failure becomes NetworkException.
 */
package app.download

import app.api.NetworkException
import app.api.ServerException
import app.cloud.FshareApi
import app.cloud.fshareConfigLoader
import auth.login.FshareSession
import com.norvatia.kfilms.tv.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Asks Fshare, with a signed-in session, for the download link of a file page URL. */
class DownloadLinkResolver(private val api: FshareApi, private val session: FshareSession) {
    fun getLinkCode(url: String, password: String): String {
        // The password is sent as given, even when it is empty.
        val body = JSONObject().put("token", session.token).put("url", url).put("password", password)
            .put("zipflag", 0).toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("https://api.fshare.vn/api/session/download")
            .header("User-Agent", fshareConfigLoader(api).userAgent)
            .header("Cookie", "session_id=${session.sessionId}").post(body).build()
        val (code, json) = try {
            api.httpClient.newCall(request).execute().use { it.code to FshareApi.parseJson(api, it.body?.string()) }
        } catch (e: Exception) {
            throw NetworkException(e)
        }
        // A non-2xx status and an empty or missing location lead to the same download-failed
        // error. So a 200 without a location fails, and so does a 403 that has one.
        return json?.optString("location")?.takeIf { code in 200..299 && it.isNotEmpty() }
            ?: throw ServerException(R.string.msg_download_failed, arrayOf(), null)
    }
}
