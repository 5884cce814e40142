package auth.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import a3.u_2

/** Hands out the saved id token and renews it through the refresh token, one renewal at a time. */
class TokenRepository(@JvmField val prefs: AuthPreferences, @JvmField val client: u_2) {
    private val mutex = Mutex()

    @Suppress("UNCHECKED_CAST")
    suspend fun refreshToken(): String? = mutex.withLock {
        withContext(Dispatchers.IO, TokenRefreshJob(this, null) as suspend CoroutineScope.() -> String?)
    }

    suspend fun refresh(): String? = refreshToken()

    /** The saved id token; an expired one is refreshed first (null when that fails). */
    suspend fun token(): String? {
        val token = prefs.getString("authToken") ?: return null
        return if (TokenUtils.isExpired(token)) refreshToken() else token
    }

    companion object {
        @JvmField @Volatile var instance: TokenRepository? = null
    }
}
