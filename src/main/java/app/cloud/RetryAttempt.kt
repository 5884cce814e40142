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
        // A depth of 2 lists the subfolder at depth 3.
        return service.listFshareFolder(label, retryCount + 1)
    }
}
