/*
 * Tests LocalStore persistence. Each test drops the singleton and clears both DataStores, so it
 * starts empty. One test saves a library and remote ids, drops the instance as a restart would,
 * and reads everything back equal. The other checks which watch-progress entries are kept and in
 * what order.
 */
package app.store

import app.model.MediaCategory
import app.model.MediaFile
import app.model.MediaFormat
import app.model.MediaGroup
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import store.dataStore
import store.watchProgressDataStore
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {
    private val store get() = LocalStore.instance(RuntimeEnvironment.getApplication())

    /**
     * Fills every MediaFile field with a non-default value, so a field lost in the round trip
     * breaks equality.
     */
    private fun file(name: String, path: String = "Movies/$name") =
        MediaFile(name, path, 600L, MediaFormat.MKV, MediaCategory.TV_SERIES, Date(1_700_000_000_123L), "main", "c.jpg", "Title",
            "b.jpg", 2021, 7.5, listOf("Drama", "Comedy"), "About it")

    @Before fun fresh() {
        LocalStore.instance = null
        // Clears both the library store and the watch-progress store that LocalStore uses.
        runBlocking { store.context.dataStore.edit { it.clear() }; store.context.watchProgressDataStore.edit { it.clear() } }
    }

    @Test fun libraryKeepsEveryFieldAcrossRestart() = runBlocking {
        val group = MediaGroup("Series A", "Series A", "main", Date(1_700_000_000_456L), 4, "g.jpg", "A show", true,
            listOf(file("S01E01.mkv", "Series A/S01E01.mkv")), "gb.jpg", 2024, 8.1, listOf("Comedy"), 12, "series a")
        store.saveLibrary(listOf(file("Big Trip.mkv")), listOf(group))
        store.saveRemoteIds(listOf("f1", "f2"), listOf("g1"))
        LocalStore.instance = null // a new process builds a new store
        assertEquals(Library(listOf(file("Big Trip.mkv")), listOf(group)), store.loadSavedData())
        // Remote ids saved as lists come back as sets.
        assertEquals(RemoteIds(setOf("f1", "f2"), setOf("g1")), store.loadRemoteIds())
    }

    @Test fun watchProgressKeepsNewestTwentyOnePerFile() = runBlocking {
        store.recordWatchProgress(file("a.mkv"), 3.0, 100.0, null)
        // 3 of 100 seconds is not kept as progress, so the list stays empty.
        assertTrue(store.loadWatchProgress().isEmpty())
        store.recordWatchProgress(file("a.mkv"), 60.0, 100.0, "p.jpg")
        store.recordWatchProgress(file("a.mkv"), 80.0, 100.0, null)
        // Recording the same file twice leaves one entry, holding the later position of 80.
        val one = store.loadWatchProgress().single()
        assertEquals(80.0, one.positionSeconds, 0.0)
        assertEquals(file("a.mkv"), one.file)
        // Adds 21 more files at 11 to 31 seconds, each newer than a.mkv.
        for (i in 1..21) store.recordWatchProgress(file("f$i.mkv"), 10.0 + i, 100.0, null)
        val list = store.loadWatchProgress()
        // Of 22 files, only the newest twenty remain, newest first: f21 down to f2, with f1 and
        // a.mkv dropped.
        assertEquals((21 downTo 2).map { "f$it.mkv" }, list.map { it.file.name })
    }
}
