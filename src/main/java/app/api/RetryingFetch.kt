package app.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

/**
 * Network failures are retried while attempt is below 3. Starting from 1, that gives three tries
 * with waits of 500 and 1000 ms.
 */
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
        if (attempt < 3) {
            delay(500L * attempt)
            return@withContext retryingFetch(baseRequestBuilder, url, attempt + 1, attemptedRefresh)
        }
        throw NetworkException(e)
    }

    response.use { resp ->
        val body = resp.body

        if (resp.code in 200..299) {
            // A missing body is returned as an empty string.
            body?.string() ?: ""
        } else if (resp.code == 401) {
            val hasHeader = request.header("Authorization") != null
            if (!attemptedRefresh && hasHeader) {
                // Refresh the token once and try again
                val token = tokenRepository.refreshToken()
                if (token != null) {
                    val retryBuilder = request.newBuilder()
                    retryBuilder.header("Authorization", "Bearer $token")
                    // The attempt count is kept. Passing true stops a second refresh if the new
                    // token is also rejected.
                    retryingFetch(retryBuilder, url, attempt, true)
                } else {
                    throw UnauthorizedException.instance
                }
            } else {
                throw UnauthorizedException.instance
            }
        } else if (resp.code == 404) {
            throw NotFoundException.instance
        } else {
            // Uses the JSON "error" field when it is present and non-empty. Otherwise the message
            // is the status code, e.g. "HTTP 500".
            val serverMsg = body?.string()?.let {
                try {
                    val json = JSONObject(it)
                    val err = json.optString("error")
                    if (err.isNotEmpty()) err else null
                } catch (_: Exception) { null }
            } ?: "HTTP ${resp.code}"
            throw ServerException(serverMsg)
        }
    }
}

