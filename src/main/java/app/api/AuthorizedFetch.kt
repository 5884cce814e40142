/*
 * Resolves a URL to the address it ends up at by sending an authorized GET through retryClient on
 * the IO dispatcher. A 401 sent with an Authorization header triggers one token refresh and a
 * repeat call. Otherwise a 3xx with a Location header yields that location, and a 2xx yields the
 * input URL. Network exceptions become NetworkError, 404 becomes NotFound and everything else
 * becomes ServerError. AuthorizedFetch holds the arguments for a later call.
 */
package app.api

import com.norvatia.kfilms.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import util.RequestBuilder

internal suspend fun ApiClient.authorizedFetch(url: String, attemptedRefresh: Boolean): String = withContext(Dispatchers.IO) {
    val requestBuilder = RequestBuilder().apply { url(url).get() }
    addAuthHeader(requestBuilder, url)
    val request = requestBuilder.build()
    // Read from the built request, so the refresh path runs only when addAuthHeader actually added
    // a header.
    val hasAuthHeader = request.header("Authorization") != null

    val response = try {
        retryClient.newCall(request).execute()
    } catch (e: Exception) {
        throw StremioError.NetworkError(e)
    }

    response.use { resp ->
        val status = resp.code

        // Refresh the token once and try again
        if (status == 401 && !attemptedRefresh && hasAuthHeader && store.refreshToken() != null) {
            return@use authorizedFetch(url, attemptedRefresh = true)
        }

        if (status == 404) throw StremioError.NotFound

        var effectiveUrl = url
        val location = resp.header("Location")
        // For example, a 302 with a Location header returns that location, while a 302 without one
        // falls through and throws ServerError, as does a 401 once the refresh has been used.
        if (status in 300..308 && location != null && location.isNotEmpty()) {
            effectiveUrl = location
        } else if (status !in 200..299) {
            throw StremioError.ServerError(R.string.error_server)
        }

        effectiveUrl
    }
}

/** The class form CloudDrive calls: call() resolves [url] through authorizedFetch. */
internal class AuthorizedFetch(private val url: String, private val api: ApiClient, private val attemptedRefresh: Boolean) {
    suspend fun call(): String = api.authorizedFetch(url, attemptedRefresh)
}
