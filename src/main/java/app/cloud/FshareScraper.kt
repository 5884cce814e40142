/*
 * Reads one Fshare folder through the v3 folder listing. It starts at page 1 and sorts by type and
 * then name, sends the configured User-Agent, and adds each item as a FolderItem. It stops at the
 * first page whose items are missing or empty. The call blocks, wraps transport failures in
 * NetworkException, and reports a non-2xx status or unparsable body as ServerException.
 */
package app.cloud

import app.api.NetworkException
import app.api.ServerException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/** Reads one Fshare folder's entries through Fshare's folder listing, page after page. */
class FshareScraper(private val api: FshareApi) {
    fun resolveFshareFolderTree(linkcode: String): List<FolderItem> {
        val result = mutableListOf<FolderItem>()
        // Pages are numbered from 1.
        var page = 1
        while (true) {
            val url = "https://www.fshare.vn/api/v3/files/folder".toHttpUrl().newBuilder()
                .addQueryParameter("linkcode", linkcode).addQueryParameter("sort", "type,name")
                .addQueryParameter("page", page.toString()).build()
            val request = Request.Builder().url(url).header("User-Agent", fshareConfigLoader(api).userAgent).build()
            val (code, json) = try {
                api.httpClient.newCall(request).execute().use { it.code to FshareApi.parseJson(api, it.body?.string()) }
            } catch (e: Exception) {
                throw NetworkException(e)
            }
            if (code !in 200..299 || json == null) throw ServerException("HTTP $code")
            // The listing ends at the first page with no items.
            val items = json.optJSONArray("items")
            // An empty folder costs one request and returns an empty list.
            if (items == null || items.length() == 0) return result
            for (i in 0 until items.length()) {
                // Non-object entries are skipped. A missing type defaults to 1, so the entry
                // counts as a file, and a missing size reads as 0.
                val item = items.optJSONObject(i) ?: continue
                // Type 0 marks a folder.
                result.add(FolderItem(item.optString("name"), item.optString("linkcode"),
                    item.optInt("type", 1) == 0, item.optLong("size")))
            }
            // Requests continue until a page comes back empty.
            page++
        }
    }
}
