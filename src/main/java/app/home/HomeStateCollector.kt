/*
 * Forwards each state emitted by the home view model to the fragment's onHomeState handler.
 */
package app.home

import com.norvatia.kfilms.tv.feature.home.HomeFragment

internal suspend fun HomeFragment.HomeStateCollector() {
    (viewModel.value as HomeViewModel).state.collect { state -> onHomeState(state) }
}
