/*
 * Shows the cached library right away, sorted and marked as loaded, then starts a sync without
 * waiting for it.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.store.SortComparator
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun HomeViewModel.RefreshMoviesJob() {
    val metadataSnapshot = libraryRepository.loadMetadata()
    _state.update { 
        // continueWatching is left unchanged here, unlike ReloadListJob.
        it.copy(
            movies = metadataSnapshot.movies.sortedWith(SortComparator(13)),
            groups = metadataSnapshot.groups.sortedWith(SortComparator(14)),
            isLoaded = true)
    }
    // launch returns at once, so the sync outlives this call and ends with the view model scope.
    viewModelScope.launch { ProcessResultJob() }
}
