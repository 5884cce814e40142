/*
 * Reloads the home list from cached metadata each time the settings flow emits.
 */
package app.home

internal suspend fun HomeViewModel.LoadConfigJob() {
    settingsRepository.settingsFlow.collect { ReloadListJob() }
}
