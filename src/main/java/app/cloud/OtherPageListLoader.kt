/*
 * Concurrently lists each page id's folder from startIndex + 1, appending results to resultList in
 * pageIds order; awaiting in sequence keeps that order, and any failure cancels the rest.
 */
package app.cloud

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class OtherPageListLoader(
    private val service: CloudDrive,
    private val pageIds: List<String>,
    private val startIndex: Int,
    private val resultList: MutableList<Any>
) {
    suspend operator fun invoke() {
        coroutineScope {
            val deferreds = pageIds.map { pageId ->
                async { service.listWebdavFolder(pageId, startIndex + 1) }
            }
            deferreds.forEach { deferred ->
                resultList.addAll(deferred.await())
            }
        }
    }
}
