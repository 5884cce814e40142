/*
 * Holds the home screen's data layer and the suspend lambdas that the Java screens launch.
 * LibraryRepository reads and writes the LocalStore library, SyncRepository wraps the Firestore
 * library, and SettingsRepository exposes the stored settings flow. applySyncResult hands its
 * caller's continuation to HomeViewModel.updateState. Each Job class forwards invoke to the member
 * of the same name on the view model, the fragment or the CloudDrive.
 */
package app.home

import app.cloud.CloudDrive
import app.firestore.FirestoreClient
import app.model.MediaFile
import app.model.MediaGroup
import app.store.LocalStore
import app.store.WatchProgress
import store.dataStore as libraryDataStore
import com.norvatia.kfilms.tv.feature.home.HomeFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** What the home screen loads: saved files and groups, and the watch progress list. */
class LibraryMetadata(val movies: List<MediaFile>, val groups: List<MediaGroup>, val continueWatching: List<WatchProgress> = emptyList())

class LibraryRepository(private val store: LocalStore) {
    /**
     * Two suspending reads in sequence: first the saved files and groups, then the watch progress.
     */
    suspend fun loadMetadata(): LibraryMetadata =
        store.loadSavedData().let { LibraryMetadata(it.files, it.groups, store.loadWatchProgress()) }

    /**
     * The cast is not checked, so callers must pass MediaGroup elements.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveMetadata(movies: List<MediaFile>, groups: List<*>) = store.saveLibrary(movies, groups as List<MediaGroup>)
}

/** The signed-in user's library in Firestore; null when signed out or nothing is stored. */
class SyncRepository(private val client: FirestoreClient) {
    /**
     * The Firestore result carries no watch progress, so continueWatching stays empty here.
     */
    suspend fun sync(): LibraryMetadata? = client.fetchLibrary()?.let { LibraryMetadata(it.files, it.groups) }
}

/** The stored library settings; each change emits. */
class SettingsRepository(store: LocalStore) {
    val settingsFlow = store.context.libraryDataStore.data
}

/**
 * Every argument defaults to the current value, so copy(isLoaded = true) changes only that field.
 */
fun UiState.copy(
    movies: List<*> = this.movies, groups: List<*> = this.groups, continueWatching: List<*> = this.continueWatching,
    isSyncing: Boolean = this.isSyncing, isLoaded: Boolean = this.isLoaded,
) = UiState(movies, groups, continueWatching, isSyncing, isLoaded)

/**
 * updateState returns COROUTINE_SUSPENDED while the save runs, or Unit when it finishes at once.
 */
suspend fun HomeViewModel.applySyncResult(movies: List<MediaFile>, groups: List<MediaGroup>): Any? =
    suspendCoroutineUninterceptedOrReturn { HomeViewModel.updateState(this, movies, groups, it) }

// The jobs in the form the Java screens launch them.
class ReloadListJob(private val vm: HomeViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.ReloadListJob()
}

class RefreshMoviesJob(private val vm: HomeViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.RefreshMoviesJob()
}

class LoadConfigJob(private val vm: HomeViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.LoadConfigJob()
}

class ProcessResultJob(private val vm: HomeViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.ProcessResultJob()
}

class RepeatOnStartedJob(private val fragment: HomeFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.RepeatOnStartedJob()
}

/**
 * requireContext() throws when the fragment is not attached, so this job must run while it is.
 */
class PlayMovieJob(private val item: WatchProgress, private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CloudDrive.get(fragment.requireContext()).PlayMovieJob(item, fragment)
}
