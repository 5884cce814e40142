/*
 * Replaces the movies, groups and continue-watching list in state with a fresh snapshot and marks
 * the screen loaded. It starts no sync.
 */
package app.home

import app.store.SortComparator
import kotlinx.coroutines.flow.update

// Reloads the media library from the local metadata cache
internal suspend fun HomeViewModel.ReloadListJob() {
    val metadataSnapshot = libraryRepository.loadMetadata()
    _state.update { 
        // Unlike movies and groups, this list keeps the snapshot's order.
        it.copy(
            movies = metadataSnapshot.movies.sortedWith(SortComparator(17)),
            groups = metadataSnapshot.groups.sortedWith(SortComparator(18)),
            continueWatching = metadataSnapshot.continueWatching,
            isLoaded = true)
    }
}
