package app.cloud

import kotlinx.coroutines.CoroutineScope

/**
 * Lists one folder through [service], passing the attempt count raised by one.
 */
class RetryAttempt(
    private val service: CloudDrive,
    private val label: String,
    private val retryCount: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // A retryCount of 2 lists with attempt 3.
        return service.listFolder(label, attempt = retryCount + 1)
    }
}
