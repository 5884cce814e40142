package app.http

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/** Blocking calls with a Bearer id token; answers (status, body), or null when the request fails. */
class HttpClient(private val client: OkHttpClient) {
    fun get(url: String, token: String): Pair<Int, String>? = send("GET", url, token, null)

    fun send(method: String, url: String, token: String, body: String?): Pair<Int, String>? = try {
        val request = Request.Builder().url(url).header("Authorization", "Bearer $token")
            .method(method, body?.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        client.newCall(request).execute().use { it.code to it.body!!.string() }
    } catch (_: IOException) {
        null
    }
}
