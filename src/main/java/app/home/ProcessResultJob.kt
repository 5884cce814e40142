/*
 * Runs a sync with isSyncing set in state, and applies the returned movies and groups.
 */
package app.home

import kotlinx.coroutines.flow.update

internal suspend fun HomeViewModel.ProcessResultJob() {
    _state.update { it.copy(isSyncing = true) }
    // A null result skips applySyncResult, and isSyncing is still cleared afterwards.
    syncRepository.sync()?.let { result -> applySyncResult(result.movies, result.groups) }
    _state.update { it.copy(isSyncing = false) }
}
