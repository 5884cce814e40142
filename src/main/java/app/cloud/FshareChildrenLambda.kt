/*
 * Starts one async listing per folder id through RetryAttempt and then awaits them in list order.
 * Each result is cast to a collection and appended to the shared output list.
 */
package app.cloud

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Lists every folder in [fileIds] concurrently and appends all results, in order, to [output].
 */
class FshareChildrenLambda(
    private val fileIds: ArrayList<String>,
    private val service: CloudDrive,
    private val retries: Int,
    private val output: ArrayList<Any?>,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope): Unit {
        val jobs = ArrayList<Deferred<Any?>>(fileIds.size)
        val start = 0
        val end = fileIds.size
        var i = start
        while (i < end) {
            val fid = fileIds[i]
            val deferred = scope.async(block = RetryAttempt(service, fid, retries))
            jobs.add(deferred)
            i++
        }
        // Awaiting in launch order keeps output grouped in fileIds order, even when a later
        // listing finishes first.
        for (job in jobs) {
            @Suppress("UNCHECKED_CAST")
            val result = job.await() as Collection<Any?>
            output.addAll(result)
        }
    }
}
