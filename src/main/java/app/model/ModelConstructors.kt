package app.model

import java.util.Date

// The Kotlin callers' named-argument forms of the model constructors: Kotlin cannot name the
// arguments of a Java constructor, so these hand on to MediaFile's and MediaGroup's own.

/** Without a serverKey, mask bit 64 leaves it unset. */
fun MediaFile(name: String, path: String, size: Long, format: MediaFormat, serverKey: String? = null): MediaFile =
    MediaFile(name, path, size, format, serverKey, if (serverKey == null) 64 else 0)

/** isMovie is nullable only so this signature differs from the Java constructor's; null means false. */
fun MediaGroup(
    name: String, folderPath: String, serverKey: String, addedAt: Date, episodeCount: Int?, coverPath: String?,
    description: String?, isMovie: Boolean?, preloadedEpisodes: List<MediaFile>?, backdropPath: String?, year: Int?,
    rating: Double?, genre: List<String>, totalEpisodes: Int?, ksearch: String?,
): MediaGroup = MediaGroup(name, folderPath, serverKey, addedAt, episodeCount, coverPath, description, isMovie ?: false,
    preloadedEpisodes, backdropPath, year, rating, genre, totalEpisodes, ksearch)

/**
 * A group of given files: serverKey is the mask constructor's third argument (the episode count) and
 * files its preloaded episodes; the mask drops cover, description, backdrop, year, rating and genre.
 */
fun MediaGroup(name: String, folderPath: String, serverKey: Int, files: List<MediaFile>): MediaGroup =
    MediaGroup(name, folderPath, serverKey, null, null, files, null, null, null, null, 32 or 64 or 512 or 1024 or 2048 or 4096)
