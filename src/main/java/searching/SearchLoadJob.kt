package searching

import app.store.LocalStore
import com.norvatia.kfilms.tv.feature.search.SearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads the saved library into the search screen (files into items, groups into sources), then
 * shows it filtered by whatever the input already holds.
 */
class SearchLoadJob(
    private val activity: SearchActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val library = LocalStore.instance(activity).loadSavedData()
        activity.items = library.files
        activity.sources = library.groups
        SearchActivity.applyFilter(activity, activity.searchInput?.text?.toString() ?: "")
    }
}
