package pairingtasks

import kotlinx.coroutines.flow.MutableStateFlow
import auth.login.AuthException
import auth.login.UserPrefs
import com.norvatia.kfilms.tv.feature.pairing.PairingActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Signs in with the pairing code (CodeLoginJob on IO through UserPrefs.loginWithCode). On success
 * the login flag turns true and the screen closes; an AuthException is shown on the screen.
 */
class SubmitCodeCoroutine(
    private val codeLogin: UserPrefs,
    private val code: String,
    private val activity: PairingActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            codeLogin.loginWithCode(code)
        } catch (e: AuthException) {
            PairingActivity.showError(activity, e.describe(activity))
            return
        }
        (UserPrefs.lockForStore.getAuthStore(activity).holder as MutableStateFlow<Any?>).value = true
        activity.finish()
    }
}
