/*
 * Persists the media library and watch progress in two Preferences DataStores. The library is kept
 * as JSON strings of movie files and TV groups plus string sets of remote ids. Watch progress is a
 * JSON array, newest entry first and capped at 20. Loading is lenient: a missing or malformed JSON
 * string yields an empty list, and entries that fail to parse are dropped. Writes run inside
 * DataStore edit blocks, and one shared instance is created through the companion under a lock.
 */
package app.store

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.model.MediaFile
import app.model.MediaGroup
import kotlinx.coroutines.flow.first
import org.json.JSONArray
import org.json.JSONObject
import store.dataStore as libraryDataStore
import store.watchProgressDataStore
import java.util.Date

class LocalStore(val context: Context) {

    /**
     * Positions of 5 seconds or less return without writing anything.
     */
    suspend fun recordWatchProgress(
        file: MediaFile,
        position: Double,
        duration: Double,
        posterPath: String?
    ) {
        // Only store if meaningful (> 5)
        if (position <= 5) return

        // The list is read and rewritten inside one edit, so saves running at once keep each
        // other's entries.
        context.watchProgressDataStore.edit { prefs ->
            var existing = loadWatchProgress(prefs)
                .filter { it.file.pathHash != file.pathHash }.toMutableList()
            // Any earlier entry for the same pathHash was filtered out above, so each file appears
            // once and moves to the front. For example, with 20 stored entries and a new file the
            // list reaches 21, and take drops the oldest entry at the end.
            existing.add(0, WatchProgress(
                file,
                position,
                duration,
                posterPath,
                Date()
            ))
            // Keep only last 20 entries
            if (existing.size > 20) existing = existing.take(20).toMutableList()
            (SaveWatchProgressAction(ArrayList(existing), null) as suspend (MutablePreferences) -> Unit)(prefs)
        }
    }

    /**
     * Reads a single snapshot of the library store, so files and groups come from the same state.
     */
    suspend fun loadSavedData(): Library {
        val prefs = context.libraryDataStore.data.first()

        val movieFiles = prefs[movieFilesKey]?.let { jsonStr ->
            val arr = try {
                JSONArray(jsonStr)
            } catch (_: Exception) { null }
            arr?.let { array ->
                (0 until array.length()).mapNotNull { i ->
                    array.optJSONObject(i)?.let { parseMediaFile(it) }
                }
            }
        } ?: emptyList()

        val tvGroups = prefs[tvGroupsKey]?.let { jsonStr ->
            val arr = try {
                JSONArray(jsonStr)
            } catch (_: Exception) { null }
            arr?.let { array ->
                (0 until array.length()).mapNotNull { i ->
                    array.optJSONObject(i)?.let { parseMediaGroup(it) }
                }
            }
        } ?: emptyList()

        return Library(movieFiles, tvGroups)
    }

    // Groups without a name, folder path or server key are skipped
    private fun parseMediaGroup(obj: JSONObject): MediaGroup? {
        val name = obj.optString("name")
        if (name.isEmpty()) return null
        val folderPath = obj.optString("folderPath")
        // serverKey must be present, but optString lets it be an empty string.
        if (folderPath.isEmpty() || !obj.has("serverKey")) return null
        val serverKey = obj.optString("serverKey")
        val preloadedEpisodes = obj.optJSONArray("preloadedEpisodes")?.let { array ->
            (0 until array.length()).mapNotNull { i ->
                array.optJSONObject(i)?.let { parseMediaFile(it) }
            }
        }
        val addedAt = parseDate(obj.optString("addedAt").ifEmpty { null })
        // has separates an absent field from 0, and optInt gives 0 when the stored value is not
        // numeric.
        val episodeCount = if (obj.has("episodeCount")) obj.optInt("episodeCount") else null
        val coverPath = obj.optString("coverPath").ifEmpty { null }
        val description = obj.optString("description").ifEmpty { null }
        val isMovie = obj.optBoolean("isMovie", false)
        val backdropPath = obj.optString("backdropPath").ifEmpty { null }
        val year = if (obj.has("year")) obj.optInt("year") else null
        // optDouble gives NaN when the stored value is not numeric.
        val rating = if (obj.has("rating")) obj.optDouble("rating") else null
        // A missing genre array becomes an empty list and empty strings are dropped, while a
        // missing preloadedEpisodes array stays null.
        val genre = obj.optJSONArray("genre")?.let { array ->
            (0 until array.length()).mapNotNull { i ->
                array.optString(i).ifEmpty { null }
            }
        } ?: emptyList()
        val totalEpisodes = if (obj.has("totalEpisodes")) obj.optInt("totalEpisodes") else null
        val ksearch = obj.optString("ksearch").ifEmpty { null }
        return MediaGroup(
            name,
            folderPath,
            serverKey,
            addedAt,
            episodeCount,
            coverPath,
            description,
            isMovie,
            preloadedEpisodes,
            backdropPath,
            year,
            rating,
            genre,
            totalEpisodes,
            ksearch
        )
    }

    suspend fun saveLibrary(files: List<MediaFile>, groups: List<MediaGroup>) {
        // The whole library write happens in one DataStore edit, which applies atomically.
        context.libraryDataStore.edit(SaveLibraryContinuation(this, files, groups, null) as suspend (MutablePreferences) -> Unit)
    }

    /** Newest first, for Home's continue-watching row. */
    suspend fun loadWatchProgress(): List<WatchProgress> = loadWatchProgress(context.watchProgressDataStore.data.first())

    private fun parseMediaFile(obj: JSONObject): MediaFile? = LibrarySerializer.fromJson(obj)

    private fun parseDate(value: String?): Date = LibrarySerializer.parseInstant(value)

    /**
     * An entry is dropped when it has no file object or the file fails to parse, and missing
     * positions come back as NaN.
     */
    private fun parseWatchProgress(obj: JSONObject?): WatchProgress? {
        val file = obj?.optJSONObject("file")?.let { parseMediaFile(it) } ?: return null
        return WatchProgress(file, obj.optDouble("positionSeconds"), obj.optDouble("durationSeconds"),
            obj.optString("posterPath").ifEmpty { null }, parseDate(obj.optString("updatedAt").ifEmpty { null }))
    }

    /**
     * Converting to sets drops duplicate ids and their order.
     */
    suspend fun saveRemoteIds(fileIds: List<String>, groupIds: List<String>) {
        context.libraryDataStore.edit { prefs ->
            prefs[remoteFileIdsKey] = fileIds.toSet()
            prefs[remoteGroupIdsKey] = groupIds.toSet()
        }
    }

    /**
     * Keys that were never written give empty sets.
     */
    suspend fun loadRemoteIds(): RemoteIds {
        val prefs = context.libraryDataStore.data.first()
        return RemoteIds(prefs[remoteFileIdsKey] ?: emptySet(), prefs[remoteGroupIdsKey] ?: emptySet())
    }

    /**
     * A malformed JSON string discards the whole list, while individual bad entries are skipped
     * one by one.
     */
    private fun loadWatchProgress(prefs: Preferences): List<WatchProgress> {
        return prefs[watchProgressKey]?.let { jsonStr ->
            try {
                val arr = JSONArray(jsonStr)
                (0 until arr.length()).mapNotNull { i ->
                    parseWatchProgress(arr.optJSONObject(i))
                }
            } catch (_: Exception) { null }
        } ?: emptyList()
    }

    companion object {
        @Volatile
        var instance: LocalStore? = null

        @Volatile
        var secondaryInstance: LocalStore? = null

        @JvmStatic
        fun instance(context: Context): LocalStore = instance ?: synchronized(this) {
            instance ?: LocalStore(context.applicationContext).also { instance = it }
        }

        /**
         * Movie files and TV groups are JSON strings in the library store, and remote ids are
         * string sets there.
         */
        @JvmField val movieFilesKey = stringPreferencesKey("savedMovieFiles")
        @JvmField val tvGroupsKey = stringPreferencesKey("savedTvGroups")
        @JvmField val remoteFileIdsKey = stringSetPreferencesKey("remoteFileIds")
        @JvmField val remoteGroupIdsKey = stringSetPreferencesKey("remoteGroupIds")

        /**
         * This key is read and written in the watch-progress DataStore, not the library one.
         */
        @JvmField val watchProgressKey = stringPreferencesKey("watchProgress")
    }
}

/** The watch-progress side of the store (ClearDataTask, LogoutTask). */
typealias WatchProgressStore = LocalStore
