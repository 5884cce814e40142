/*
 * Turns media folders and files from several storage back ends (an fshare scraper, Google Drive, a
 * pikpak remote API, WebDAV and keyed servers) into sorted MediaFile listings and playable
 * download URLs. listFolder and resolveDownloadLink pick a back end from the path prefix or the
 * server key, then call the matching list or link method. Folder listings recurse into subfolders
 * concurrently, and each back end caps the depth the same way. Login sessions and the server
 * address map are cached in shared stores, and a failed call with a cached session drops it and
 * logs in again. Failures are mapped to the app's UnauthorizedError, NetworkError and
 * FormattedError types.
 */
package app.cloud

import com.norvatia.kfilms.tv.R
import app.api.ApiClient
import app.api.ApiException
import app.api.AuthorizedFetch
import app.api.FormattedError
import app.api.InvalidInputError
import app.api.InvalidUrlException
import app.api.NetworkError
import app.api.NotLinkedError
import app.api.ServerNotFoundError
import app.api.UnauthorizedError
import app.api.UnauthorizedException
import app.api.errors.InvalidInputError
import app.api.errors.InvalidUrlException
import app.api.errors.ServerNotFoundError
import app.api.errors.UnauthorizedError
import app.model.MediaFile
import app.model.FileSystem
import app.model.MediaGroup
import app.store.SortComparator
import auth.login.AuthPreferences
import auth.login.FshareSession
import android.content.Context
import java.net.URI
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * Entry point for browsing and link resolution, holding the HTTP client, stores and per-back-end
 * APIs that the methods below share; usually obtained through the companion's get.
 */
class CloudDrive(
    private val http: ApiClient,
    private val prefs: ServerCache,
    private val credentials: AuthPreferences,
    private val requestContext: RequestContext,
    private val remote: RemoteApi,
    private val webdav: WebdavApi,
    private val idMapper: DriveIdMapper,
) {

    // Subfolders are followed at most two levels deep.
    suspend fun listFshareFolder(folderId: String, depth: Int = 0): List<MediaFile> {
        // Depth counts from the caller's start value. listFolder starts at 1, so it lists the
        // folder and its direct subfolders only: level 2 is listed, but the depth < 2 check below
        // stops it from recursing further.
        if (depth > 2) return emptyList()
        val children = withContext(Dispatchers.IO) { FshareScraper(requestContext).resolveFshareFolderTree(folderId) }
        val files = mutableListOf<MediaFile>()
        val subfolders = mutableListOf<String>()
        for (child in children) {
            // Entries with an empty name, dot-prefixed names and entries without a linkcode are
            // skipped. The linkcode is both the subfolder id and the file id.
            if (child.name.isEmpty() || child.name.startsWith(".")) continue
            if (child.linkcode.isEmpty()) continue
            if (child.isFolder) {
                subfolders.add(child.linkcode)
            } else {
                // Files whose extension FileSystem does not recognise come back null from
                // buildFileEntry and are dropped.
                buildFileEntry(child.name, "fshare:file:${child.linkcode}", child.size)
                    ?.let { files.add(it) }
            }
        }
        if (depth < 2 && subfolders.isNotEmpty()) {
            // Subfolders are listed in parallel. awaitAll keeps the order of the subfolders, so
            // the result is this folder's files, then each subfolder's files in listing order.
            coroutineScope {
                subfolders.map { sub ->
                    async { listFshareFolder(sub, depth + 1) }
                }.awaitAll().forEach { files.addAll(it) }
            }
        }
        return files
    }

    suspend fun listDriveFolder(folderId: String, depth: Int = 0): List<MediaFile> {
        if (depth > 2) return emptyList()
        val children = withContext(Dispatchers.IO) { DriveFolderResolver(idMapper).resolveDriveFolderTree(folderId) }
        val files = mutableListOf<MediaFile>()
        val subfolders = mutableListOf<String>()
        for (child in children) {
            if (child.name.isEmpty() || child.name.startsWith(".")) continue
            val fileId = child.id
            // Google Drive marks folders only by this MIME type. Any other entry is treated as a
            // file and mapped to a drive path through idMapper.
            if (child.mimeType == "application/vnd.google-apps.folder") {
                subfolders.add(fileId)
            } else {
                buildFileEntry(child.name, idMapper.toDrivePath(fileId), child.size)
                    ?.let { files.add(it) }
            }
        }
        if (depth < 2 && subfolders.isNotEmpty()) {
            coroutineScope {
                subfolders.map { sub ->
                    async { listDriveFolder(sub, depth + 1) }
                }.awaitAll().forEach { files.addAll(it) }
            }
        }
        return files
    }

    suspend fun fetchWebdavPage(
        serverAddress: String, folderPath: String, token: String?,
    ): Pair<List<IndexItem>, String?> {
        // The query is relative, and http.execute receives the server address separately. For
        // example, folderPath "TV/Show 1" and token "abc" give
        // "/api?path=TV%2FShow%201&$skiptoken=abc".
        val query = StringBuilder("/api")
        query.append("?path=${encodeUrlComponent(folderPath)}")
        if (!token.isNullOrEmpty()) query.append("&\$skiptoken=${encodeUrlComponent(token)}")
        // UnauthorizedException becomes UnauthorizedError. Any other ApiException becomes
        // NetworkError with its message, or an empty string when there is none.
        val body = try { http.execute(query.toString(), serverAddress) } catch (e: ApiException)
        { throw if (e is UnauthorizedException) UnauthorizedError else NetworkError(e.message ?: "") }
        val root = try { JSONObject(body) } catch (_: Exception) {
            throw FormattedError(R.string.error_invalid_json)
        }
        // Expected shape: {"folder":{"value":[...],"@odata.nextLink":...}}. If "folder" or "value"
        // is missing, the result is an empty list rather than an error.
        val folder = root.optJSONObject("folder")
        val entries = folder?.optJSONArray("value")
        val items = buildList {
            if (entries != null) for (i in 0 until entries.length()) {
                val entry = entries.optJSONObject(i) ?: continue
                val fileName = entry.optString("name")
                if (fileName.isEmpty()) continue
                val fileMeta = entry.optJSONObject("file")
                val folderMeta = entry.optJSONObject("folder")
                // size is set only when the key is present, and childCount only for folder entries
                // that carry it. Otherwise both stay null, not 0.
                add(IndexItem(
                    fileName, fileMeta != null, folderMeta != null,
                    entry.takeIf { it.has("size") }?.optLong("size"),
                    folderMeta?.takeIf { it.has("childCount") }?.optInt("childCount"),
                ))
            }
        }
        // The continuation token is the $skiptoken query parameter of the next-page link.
        val nextToken = folder?.optString("@odata.nextLink")?.takeIf { it.isNotEmpty() }
            ?.let { link ->
                runCatching { link.toHttpUrl().queryParameterValues("\$skiptoken").firstOrNull() }
                    .getOrNull()
            }
        // A null token means there is no further page, which includes a next link that fails to
        // parse as an HTTP URL.
        return items to nextToken
    }

    suspend fun listPikpakFolder(folderId: String, depth: Int = 0): List<MediaFile> {
        if (depth > 2) return emptyList()
        // fetchPikpakEntries has already filtered the entries and split them into playable files
        // and subfolder ids.
        val (files, subfolders) = fetchPikpakEntries(folderId)
        val result = files.toMutableList()
        if (depth < 2 && subfolders.isNotEmpty()) {
            coroutineScope {
                subfolders.map { sub ->
                    async { listPikpakFolder(sub, depth + 1) }
                }.awaitAll().forEach { result.addAll(it) }
            }
        }
        return result
    }

    suspend fun listWebdavFolder(folderId: String, depth: Int = 0): List<MediaFile> {
        if (depth > 2) return emptyList()
        // WebDAV subfolders are identified by their paths, so each recursive call passes a path,
        // not an id.
        val (files, subfolders) = fetchWebdavEntries(folderId)
        val result = files.toMutableList()
        if (depth < 2 && subfolders.isNotEmpty()) {
            coroutineScope {
                subfolders.map { sub ->
                    async { listWebdavFolder(sub, depth + 1) }
                }.awaitAll().forEach { result.addAll(it) }
            }
        }
        return result
    }

    suspend fun resolveDownloadLink(file: MediaFile): String {
        val path = file.path
        val serverKey = file.serverKey
        // Branches are checked in order, so a path prefix wins over a different serverKey. For
        // example, "pikpak:file:X" with serverKey "gdrive" goes to pikpak.
        return when {
            path.startsWith("fshare:file:") || serverKey == "fshare" ->
                getFshareDownloadLink(
                    if (serverKey == "fshare" && !path.startsWith("fshare:file:"))
                        file.withPath("fshare:file:" + path.substringAfterLast("/", path))
                    else file,
                )

            path.startsWith("pikpak:file:") || serverKey == "pikpak" ->
                getPikpakDownloadLink(
                    if (serverKey == "pikpak" && !path.startsWith("pikpak:file:"))
                        file.withPath("pikpak:file:" + path.substringAfterLast("/", path))
                    else file,
                )

            path.startsWith("webdav:") || serverKey == "webdav" -> {
                var p = path
                if (p.startsWith("webdav:file:")) p = p.removePrefix("webdav:file:")
                else if (p.startsWith("webdav:")) p = p.removePrefix("webdav:")
                // p has lost its "webdav:" or "webdav:file:" prefix, so filePath is the plain
                // remote path, such as "/Movies/a.mkv".
                var filePath = file.withPath("webdav:file:" + p).path
                    .removePrefix("webdav:file:")
                if (filePath.isEmpty()) throw InvalidInputError
                val creds = AuthPreferences.webdavCredentials(credentials.get("webdavCreds")) ?: throw NotLinkedError(R.string.error_webdav_not_linked)
                // The base URL and encoded file path are joined with no separator added. The account user
                // and password are set as URL userinfo. A string that does not parse as an http(s)
                // URL throws InvalidUrlException.
                val resolved = "${creds.serverUrl}${URI(null, null, filePath, null).rawPath}".toHttpUrlOrNull()
                    ?.newBuilder()?.username(creds.username)?.password(creds.password)?.build()?.toString()
                    ?: throw InvalidUrlException
                resolved
            }

            // A gdrive file with a plain path is mapped from its last segment, so "x/abc" becomes
            // idMapper.toDrivePath("abc"). Paths that already carry the prefix are returned
            // unchanged.
            path.startsWith(DRIVE_PREFIX) || serverKey == "gdrive" -> if (serverKey == "gdrive" && !path.startsWith(DRIVE_PREFIX))
                idMapper.toDrivePath(path.substringAfterLast("/", path)) else path

            // With no server key the stored path is already the playable URL.
            serverKey.isNullOrEmpty() -> path
            else -> {
                val address = getServerAddress(serverKey)
                val encodedPath = encodeUrlComponent(path)
                try { withContext(Dispatchers.IO) {
                    // The raw endpoint is requested through AuthorizedFetch on the IO dispatcher.
                    // The same exception mapping as fetchWebdavPage applies.
                    AuthorizedFetch("$address/api/raw?path=$encodedPath", http, false).call()
                } } catch (e: ApiException) {
                    throw if (e is UnauthorizedException) UnauthorizedError else NetworkError(e.message ?: "")
                }
            }
        }
    }

    suspend fun listFolder(folder: MediaGroup, skipToken: String? = null): EpisodePage {
        val folderPath = folder.folderPath
        val serverKey = folder.serverKey
        return when {
            // Only the text after the last colon is used, so "fshare:folder:ABC" lists ABC. The
            // non-paginated back ends return a null token in the EpisodePage.
            folderPath.startsWith("fshare:folder:") ->
                EpisodePage(
                    listFshareFolder(folderPath.substringAfterLast(":", folderPath), 1)
                        .sortedWith(SortComparator(1)), null,
                )

            folderPath.startsWith("pikpak:folder:") ->
                EpisodePage(
                    listPikpakFolder(folderPath.removePrefix("pikpak:folder:"), 1)
                        .sortedWith(SortComparator(2)), null,
                )

            // A "webdav:file:" path names a single file and falls through to the else branch
            // instead of being listed as a folder.
            folderPath.startsWith("webdav:") && !folderPath.startsWith("webdav:file:") -> {
                val target = when {
                    folderPath.startsWith("webdav:folder:") ->
                        folderPath.removePrefix("webdav:folder:")
                    else -> folderPath.removePrefix("webdav:")
                }
                EpisodePage(
                    listWebdavFolder(target, 1)
                        .sortedWith(SortComparator(3)), null,
                )
            }

            folderPath.startsWith(DRIVE_PREFIX) -> {
                // The last non-empty segment is the folder id: "gdrive:a/b/" splits to
                // ["a","b",""] and yields "b". A prefix with nothing after it throws
                // InvalidInputError.
                val targetId = folderPath.removePrefix(DRIVE_PREFIX).split("/")
                    .lastOrNull { it.isNotEmpty() } ?: throw InvalidInputError
                EpisodePage(
                    listDriveFolder(targetId, 1).sortedWith(SortComparator(4)), null,
                )
            }

            else -> {
                val address = getServerAddress(serverKey)
                // One page is fetched here, the one that skipToken names. The continuation token is
                // handed back in the EpisodePage for the caller.
                val (items, nextToken) = fetchWebdavPage(address, folderPath, skipToken)
                val files = buildList {
                    for (item in items) {
                        // Only file entries are kept here. Subfolders of keyed servers are not
                        // listed or followed.
                        if (item.name.isEmpty() || item.name.startsWith(".")) continue
                        if (!item.isFile) continue
                        // serverKey is stored on each entry so that resolveDownloadLink later
                        // routes it to this server's raw endpoint.
                        buildFileEntry(item.name, "$folderPath/${item.name}", item.size, serverKey)
                            ?.let { add(it) }
                    }
                }.sortedWith(SortComparator(5))
                EpisodePage(files, nextToken)
            }
        }
    }

    suspend fun fetchPikpakEntries(folderId: String): Pair<List<MediaFile>, List<String>> {
        val token = getPikpakSession()
        // A failed listing drops the stored session and retries once with a fresh login.
        val drivePage = try {
            // Any exception from the first listing triggers the retry, not only authentication
            // failures. If the retry fails, its exception propagates.
            withContext(Dispatchers.IO) {
                remote.listDriveFolder(folderId, null, token)
            }
        } catch (_: Exception) {
            credentials.remove("pikpakSession")
            val fresh = getPikpakSession()
            withContext(Dispatchers.IO) {
                remote.listDriveFolder(folderId, null, fresh)
            }
        }
        val files = mutableListOf<MediaFile>()
        val subfolders = mutableListOf<String>()
        for (item in drivePage.items) {
            if (item.name.isEmpty() || item.name.startsWith(".")) continue
            val fileId = item.id
            if (fileId.isEmpty()) continue
            if (item.isFolder) subfolders.add(fileId)
            else buildFileEntry(item.name, "pikpak:file:$fileId", item.size)
                ?.let { files.add(it) }
        }
        return files to subfolders
    }

    suspend fun fetchWebdavEntries(folderId: String): Pair<List<MediaFile>, List<String>> {
        // Throws NotLinkedError when no WebDAV credentials are stored, before any network call.
        val creds = AuthPreferences.webdavCredentials(credentials.get("webdavCreds")) ?: throw NotLinkedError(R.string.error_webdav_not_linked)
        val items = withContext(Dispatchers.IO) {
            webdav.listDirectory(creds.serverUrl, creds.username, creds.password, folderId)
        }
        val files = mutableListOf<MediaFile>()
        val subfolders = mutableListOf<String>()
        for (item in items) {
            // No name filtering is applied here. Every non-folder entry with a known extension
            // becomes a "webdav:file:" entry.
            if (item.isFolder) subfolders.add(item.path)
            else buildFileEntry(item.name, "webdav:file:${item.path}", item.size)
                ?.let { files.add(it) }
        }
        return files to subfolders
    }

    suspend fun getPikpakSession(): String {
        // A stored session is returned without checking that it is still valid. Callers that hit
        // an error remove it and call again.
        credentials.pikpakSession()?.let { return it.accessToken }
        val creds = AuthPreferences.pikpakCredentials(credentials.get("pikpakCreds")) ?: throw NotLinkedError(R.string.error_pikpak_not_linked)
        val session = withContext(Dispatchers.IO) {
            remote.login(creds.email, creds.password)
        }
        // The new session is saved before its token is returned, so later calls reuse it.
        credentials.savePikpakSession(session)
        return session.accessToken
    }

    suspend fun getFshareDownloadLink(file: MediaFile): String {
        // The id is the text after the last colon, or the whole path when it has none.
        // "fshare:file:ABC" gives "ABC".
        val fileId = file.path.substringAfterLast(":", file.path)
        if (fileId.isEmpty()) throw InvalidInputError
        val fshareUrl = "https://www.fshare.vn/file/$fileId?share=YOUR_SHARE_CODE"
        // The cached session is a JSON string with "token" and "sessionId". Unparsable or
        // incomplete JSON counts as no session.
        val cachedSession = credentials.get("fshareSession")?.let { raw ->
            try { JSONObject(raw).let { FshareSession(it.getString("token"), it.getString("sessionId")) } }
            catch (_: Exception) { null }
        }
        if (cachedSession != null) {
            try {
                return withContext(Dispatchers.IO) {
                    app.download.DownloadLinkResolver(requestContext, cachedSession).getLinkCode(fshareUrl, "")
                }
            } catch (_: Exception) { credentials.remove("fshareSession") }
        }
        val creds = AuthPreferences.fshareCredentials(credentials.get("fshareCreds")) ?: throw NotLinkedError(R.string.error_fshare_not_linked)
        val session = withContext(Dispatchers.IO) {
            requestContext.loginFshare(creds.email, creds.password)
        }
        // The fresh session is stored in the same JSON shape that is read back above. The key is
        // the second argument to put.
        credentials.put(JSONObject()
            .put("token", session.token)
            .put("sessionId", session.sessionId).toString(), "fshareSession")
        return withContext(Dispatchers.IO) {
            app.download.DownloadLinkResolver(requestContext, session).getLinkCode(fshareUrl, "")
        }
    }

    suspend fun getPikpakDownloadLink(file: MediaFile): String {
        // If the path lacks the prefix, the whole path is used as the id. Only an empty result is
        // rejected.
        val fileId = file.path.removePrefix("pikpak:file:")
        if (fileId.isEmpty()) throw InvalidInputError
        credentials.pikpakSession()?.let { s ->
            try {
                return withContext(Dispatchers.IO) {
                    PikpakDownloadLink(remote).fetchLink(fileId, s.accessToken)
                }
            } catch (_: Exception) { credentials.remove("pikpakSession") }
        }
        val creds = AuthPreferences.pikpakCredentials(credentials.get("pikpakCreds")) ?: throw NotLinkedError(R.string.error_pikpak_not_linked)
        val session = withContext(Dispatchers.IO) {
            remote.login(creds.email, creds.password)
        }
        credentials.savePikpakSession(session)
        return withContext(Dispatchers.IO) {
            PikpakDownloadLink(remote).fetchLink(fileId, session.accessToken)
        }
    }

    suspend fun getServerAddress(key: String): String {
        @Suppress("UNCHECKED_CAST")
        val cached = (prefs.data as Map<String, String>)[key]
        // The cache is used only if the key is present and younger than ttlMillis. If no timestamp
        // was stored, the default 0 makes the age equal the current time, so the entry counts as
        // expired.
        if (cached != null && System.currentTimeMillis() - prefs.sharedPrefs.getLong(
                prefs.timestampKey, 0L) <= prefs.ttlMillis) return cached
        val json = try { http.execute("/servers", null) } catch (e: ApiException)
        { throw if (e is UnauthorizedException) UnauthorizedError else NetworkError(e.message ?: "") }
        val parsed = try { JSONObject(json) } catch (_: Exception)
        { throw FormattedError(R.string.error_invalid_servers_json) }
        // Every top-level key of the /servers response is read with getString. A non-string value
        // would throw JSONException instead of FormattedError.
        val fresh = parsed.keys().asSequence().associateWith { parsed.getString(it) }
        // The in-memory map and the persisted JSON copy are refreshed together. The timestamp
        // restarts the TTL even if the requested key is missing.
        prefs.data = fresh
        val cacheJson = JSONObject(); fresh.forEach { (k, v) -> cacheJson.put(k, v) }
        prefs.sharedPrefs.edit().putString(prefs.cacheKey, cacheJson.toString())
            .putLong(prefs.timestampKey, System.currentTimeMillis()).apply()
        return fresh[key] ?: throw ServerNotFoundError
    }

    companion object {
        /**
         * Volatile so that the unsynchronized first read in get sees an instance fully published
         * by another thread.
         */
        @Volatile private var instance: CloudDrive? = null

        /** The one CloudDrive, built on first use with the app's shared clients and stores. */
        fun get(context: Context): CloudDrive = instance ?: synchronized(this) {
            instance ?: CloudDrive(
                ApiClient.fileSystem.get(context), ServerCache.Companion.get(context),
                AuthPreferences.Companion.getPreferences(context), FshareApi(OkHttpClient()),
                RemoteApi(OkHttpClient()), WebDavHelper.Companion.get(context), DriveIdMapper(OkHttpClient()),
            ).also { instance = it }
        }

        /**
         * Used both to recognise Drive folder paths in listFolder and Drive file paths in
         * resolveDownloadLink.
         */
        private const val DRIVE_PREFIX = "gdrive:"

        private fun buildFileEntry(
            name: String,
            path: String,
            size: Long? = null,
            serverKey: String = "",
        ): MediaFile? {
            // The extension is the text after the last dot: "ep.01.mkv" gives "mkv", and a name
            // with no dot gives "", which fromExtension may reject.
            val extension = name.substringAfterLast(".", "")
            val format = FileSystem.fromExtension(extension) ?: return null
            // A missing size is stored as 0, so entries never carry a null size.
            return MediaFile(name = name, path = path, size = size ?: 0L, format = format, serverKey = serverKey)
        }

        /**
         * URLEncoder uses form encoding, which writes spaces as '+'. These are replaced with %20
         * for use in paths and query values. A literal '+' was already encoded as %2B, so it is
         * unaffected: "a b+c" becomes "a%20b%2Bc".
         */
        fun encodeUrlComponent(s: String): String = URLEncoder.encode(s, "UTF-8").replace("+", "%20")
    }
}

/** Kotlin's call form of the static MediaFile.withPath. */
private fun MediaFile.withPath(path: String): MediaFile = MediaFile.withPath(this, path)
