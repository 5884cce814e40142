/*
 * Builds Drive API requests over one OkHttp client and API key: DriveIdMapper turns a file id into
 * a media URL, and DriveFolderResolver pages through files.list for one folder, following
 * nextPageToken until none is returned. Each call blocks on execute(), so callers must be off the
 * main thread. A transport failure becomes NetworkException, and a non-2xx status or an unparsable
 * body becomes ServerException.
 */
package app.cloud

import app.api.NetworkException
import app.api.ServerException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** Turns Google Drive file ids into playable links, with the client and key Drive's calls use. */
class DriveIdMapper(val httpClient: OkHttpClient, val apiKey: String = "YOUR_API_KEY") {
    /**
     * The id goes into the path as given, with no escaping; alt=media asks Drive for the file's
     * content rather than its metadata.
     */
    fun toDrivePath(id: String): String =
        "https://www.googleapis.com/drive/v3/files/$id?alt=media&key=$apiKey"
}

/** One Drive entry as files.list gives it; size is null for folders and Google documents. */
data class DriveEntry(val id: String, val name: String, val mimeType: String, val size: Long?)

/** Lists the children of one Drive folder, every page of them. */
class DriveFolderResolver(private val mapper: DriveIdMapper) {
    /**
     * Lists direct children only. Subfolders come back as entries with their own mimeType and are
     * not opened.
     */
    fun resolveDriveFolderTree(folderId: String): List<DriveEntry> {
        val result = mutableListOf<DriveEntry>()
        var pageToken: String? = null
        // The do-while sends the first request without a pageToken.
        do {
            val url = "https://www.googleapis.com/drive/v3/files".toHttpUrl().newBuilder()
                .addQueryParameter("q", "'$folderId' in parents and trashed = false")
                .addQueryParameter("fields", "nextPageToken,files(id,name,mimeType,size)")
                .addQueryParameter("pageSize", "1000")
                .addQueryParameter("key", mapper.apiKey)
                .apply { if (pageToken != null) addQueryParameter("pageToken", pageToken) }.build()
            val (code, json) = try {
                mapper.httpClient.newCall(Request.Builder().url(url).build()).execute().use {
                    // An empty or unparsable body gives a null json instead of throwing, so it is
                    // reported below together with bad status codes.
                    it.code to runCatching { JSONObject(it.body?.string() ?: "") }.getOrNull()
                }
            } catch (e: Exception) {
                throw NetworkException(e)
            }
            // For example, a 404 throws ServerException("HTTP 404"), and a 200 with a non-JSON
            // body throws "HTTP 200".
            if (code !in 200..299 || json == null) throw ServerException("HTTP $code")
            val files = json.optJSONArray("files")
            if (files != null) for (i in 0 until files.length()) {
                val f = files.optJSONObject(i) ?: continue
                // A missing size reads as "", and toLongOrNull turns that into null.
                result.add(DriveEntry(f.optString("id"), f.optString("name"), f.optString("mimeType"),
                    f.optString("size").toLongOrNull()))
            }
            // A missing or empty token ends the loop.
            pageToken = json.optString("nextPageToken").ifEmpty { null }
        } while (pageToken != null)
        return result
    }
}
