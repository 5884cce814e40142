/*
 * Executes a prepared request on the IO dispatcher and returns the body text of a 2xx reply, or an
 * empty string when there is no body. Failed executions are retried with a growing delay, and a
 * 401 on an authorized request gets one token refresh before failing. A 404 becomes NotFound, and
 * other statuses become ServerError carrying the server's JSON "error" text when present.
 * RetryingFetch stores the arguments and runs the same call when invoked as a suspend block over a
 * CoroutineScope.
 */
package app.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

internal suspend fun ApiClient.retryingFetch(
    baseRequestBuilder: Request.Builder,
    url: String,
    attempt: Int,
    attemptedRefresh: Boolean
): String = withContext(Dispatchers.IO) {
    val request = baseRequestBuilder.build()
    val response = try {
        client.newCall(request).execute()
    } catch (e: Exception) {
        // Starting from attempt 1, a failing call waits 500 ms, then 1000 ms, and throws on the
        // third failure, so there are at most three executions.
        if (attempt < 3) {
            delay(500L * attempt)
            return@withContext retryingFetch(baseRequestBuilder, url, attempt + 1, attemptedRefresh)
        }
        throw StremioError.NetworkError(e)
    }

    response.use { resp ->
        val body = resp.body

        if (resp.code in 200..299) {
            body?.string() ?: ""
        } else if (resp.code == 401) {
            val hasHeader = request.header("Authorization") != null
            if (!attemptedRefresh && hasHeader) {
                // Refresh the token once and try again
                val token = store.refreshToken()
                if (token != null) {
                    val retryBuilder = request.newBuilder()
                    retryBuilder.header("Authorization", "Bearer $token")
                    // Keeps the same attempt count and passes attemptedRefresh as true, so a
                    // second 401 throws Unauthorized instead of refreshing again.
                    retryingFetch(retryBuilder, url, attempt, true)
                } else {
                    throw StremioError.Unauthorized
                }
            } else {
                throw StremioError.Unauthorized
            }
        } else if (resp.code == 404) {
            throw StremioError.NotFound
        } else {
            // The body is read before use closes the response. For example, {"error":"bad id"}
            // gives "bad id", while an unparseable body or an empty error field gives "HTTP 500"
            // for a 500 reply.
            val serverMsg = body?.string()?.let {
                try {
                    val json = JSONObject(it)
                    val err = json.optString("error")
                    if (err.isNotEmpty()) err else null
                } catch (_: Exception) { null }
            } ?: "HTTP ${resp.code}"
            throw StremioError.ServerError(serverMsg)
        }
    }
}

/** The block form ApiClient.execute runs in withContext: retryingFetch from [attempt]. */
internal class RetryingFetch(
    private val request: Request.Builder, private val api: ApiClient, private val attempt: Int, private val url: String,
    private val attemptedRefresh: Boolean, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> String {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): String = api.retryingFetch(request, url, attempt, attemptedRefresh)
}
