/*
 * Drops every movie with the given path from state, then saves the remaining library.
 */
package app.home

import kotlinx.coroutines.flow.update

internal suspend fun HomeViewModel.RemoveMovieJob(path: String) {
    val filteredMovies = _state.value.movies.filter { it.path != path }
	_state.update { it.copy(movies = filteredMovies) }
	libraryRepository.saveMetadata(filteredMovies, _state.value.groups)
}
