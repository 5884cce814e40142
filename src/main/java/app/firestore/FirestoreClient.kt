/*
 * Reads and writes the signed-in user's Firestore documents through the REST API. Each request
 * takes the current token, derives the user ID from it, appends an encoder-built path to the
 * documents URL and retries once with a refreshed token after a 401. fetchLibrary turns the files
 * and groups into a library snapshot and, along the way, stores any credential pairs found in the
 * same document as suggestions. fetchProfile saves the email and display name to the profile
 * store. fetchDevices lists device documents and returns at most five, while registerDevice writes
 * one device document.
 */
package app.firestore

import android.content.Context
import app.cloud.ParamFormatter
import app.http.HttpClient
import app.model.LoginSessionRecord as DeviceRecord
import app.model.MediaCategory
import app.model.MediaFile
import app.model.MediaFormat
import app.model.MediaGroup
import app.net.PathEncoder
import app.store.Library as LibrarySnapshot
import app.store.SortComparator
import app.tls.FirestoreValues
import auth.login.AuthPreferences
import auth.login.TokenRepository
import auth.login.TokenUtils
import auth.login.UserPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.util.Date

/**
 * The token repository supplies both the bearer token and the user ID used in every URL, so no
 * call here works without a signed-in user.
 */
class FirestoreClient(
    private val tokenProvider: TokenRepository,
    private val suggestionStore: AuthPreferences,
    private val profileStore: UserPrefs,
    private val httpClient: HttpClient,
) {
    /**
     * Double-checked locking: the volatile field lets a thread see an instance published by
     * another thread without taking the lock.
     */
    companion object lookup {
        @Volatile
        var instance: FirestoreClient? = null

        /**
         * The second null check inside synchronized stops two racing callers from each building a
         * client. Each new client gets its own OkHttpClient.
         */
        fun fromContext(context: Context): FirestoreClient = instance ?: synchronized(this) {
            instance ?: FirestoreClient(AuthPreferences.Companion.getTokenRepository(context), AuthPreferences.Companion.getPreferences(context),
                UserPrefs.lockForCredentials.getSessionStore(context), HttpClient(OkHttpClient())).also { instance = it }
        }
    }

    /**
     * Returns null when the token, user ID, HTTP call or JSON parsing fails. Otherwise a missing
     * or non-list files or groups field becomes an empty list, and entries that are not maps or
     * lack required keys are dropped.
     */
    suspend fun fetchLibrary(): LibrarySnapshot? {
        val fields = fetchDocumentFields(ParamFormatter(4)) ?: return null

        val files = (FirestoreValues.decode(fields.opt("files")) as? List<*>)?.mapNotNull { item ->
            val m = item as? Map<*, *> ?: return@mapNotNull null
            parseFile(m)
        } ?: emptyList()

        val groups = (FirestoreValues.decode(fields.opt("groups")) as? List<*>)?.mapNotNull { item ->
            val m = item as? Map<*, *> ?: return@mapNotNull null
            // Only name, folderPath and serverKey are required. addedAt falls back to the current
            // time.
            val name      = m["name"] as? String       ?: return@mapNotNull null
            val folderPath = m["folderPath"] as? String ?: return@mapNotNull null
            val serverKey = m["serverKey"] as? String  ?: return@mapNotNull null
            // The casts expect decoded integers as Long and decimals as Double, and any other type
            // becomes null. Unlike the top-level lists, preloadedEpisodes stays null when absent.
            MediaGroup(
                name             = name,
                folderPath       = folderPath,
                serverKey        = serverKey,
                addedAt          = (m["addedAt"] as? String)?.let { parseDate(it) } ?: Date(),
                episodeCount     = (m["episodeCount"] as? Long)?.toInt(),
                coverPath        = m["coverPath"]    as? String,
                description      = m["description"]  as? String,
                isMovie          = m["isMovie"]      as? Boolean ?: false,
                preloadedEpisodes = (m["preloadedEpisodes"] as? List<*>)
                    ?.mapNotNull { (it as? Map<*, *>)?.let { file -> parseFile(file) } },
                backdropPath     = m["backdropPath"] as? String,
                year             = (m["year"]        as? Long)?.toInt(),
                rating           = m["rating"]       as? Double,
                genre            = (m["genre"]).asStringList(),
                totalEpisodes    = (m["totalEpisodes"] as? Long)?.toInt(),
                ksearch          = m["ksearch"]      as? String,
            )
        } ?: emptyList()

        // A pair is saved only when both values are non-empty, as a JSON string under its own key.
        // If a pair is absent, no call is made for that key.
        val fshareEmail    = FirestoreValues.decode(fields.opt("fshareEmail"))    as? String
        val fsharePassword = FirestoreValues.decode(fields.opt("fsharePassword")) as? String
        if (!fshareEmail.isNullOrEmpty() && !fsharePassword.isNullOrEmpty()) {
            val payload = JSONObject().put("email", fshareEmail).put("password", fsharePassword).toString()
            suggestionStore.saveSuggestion(payload, "fshareSuggested")
        }

        val pikpakEmail    = FirestoreValues.decode(fields.opt("pikpakEmail"))    as? String
        val pikpakPassword = FirestoreValues.decode(fields.opt("pikpakPassword")) as? String
        if (!pikpakEmail.isNullOrEmpty() && !pikpakPassword.isNullOrEmpty()) {
            val payload = JSONObject().put("email", pikpakEmail).put("password", pikpakPassword).toString()
            suggestionStore.saveSuggestion(payload, "pikpakSuggested")
        }

        // All three WebDAV values must be non-empty before anything is stored.
        val webDavServerUrl = FirestoreValues.decode(fields.opt("webdavServerUrl")) as? String
        val webDavUsername  = FirestoreValues.decode(fields.opt("webdavUsername"))  as? String
        val webDavPassword  = FirestoreValues.decode(fields.opt("webdavPassword"))  as? String
        if (!webDavServerUrl.isNullOrEmpty() && !webDavUsername.isNullOrEmpty() && !webDavPassword.isNullOrEmpty()) {
            val payload = JSONObject()
                .put("serverUrl", webDavServerUrl)
                .put("username",  webDavUsername)
                .put("password",  webDavPassword)
                .toString()
            suggestionStore.saveSuggestion(payload, "webdavSuggested")
        }

        return LibrarySnapshot(files, groups)
    }

    /**
     * Returns null unless name, path and format are strings and MediaFormat.fromValue recognizes
     * the format. Size defaults to 0.
     */
    private fun parseFile(m: Map<*, *>): MediaFile? {
        val name        = m["name"]   as? String ?: return null
        val path        = m["path"]   as? String ?: return null
        val formatValue = m["format"] as? String ?: return null
        val format      = MediaFormat.fromValue(formatValue) ?: return null
        val size        = (m["size"] as? Long) ?: 0L
        // Only the exact string "tvSeries" gives TV_SERIES. "tvseries", any other value or a
        // missing key gives MOVIE.
        val category    = if ((m["category"] as? String) == "tvSeries") MediaCategory.TV_SERIES else MediaCategory.MOVIE
        val addedAt     = (m["addedAt"] as? String)?.let { parseDate(it) } ?: Date()
        // Arguments are positional, so their order must match the MediaFile constructor.
        return MediaFile(
            name,
            path,
            size,
            format,
            category,
            addedAt,
            m["serverKey"]    as? String,
            m["coverPath"]    as? String,
            m["title"]        as? String,
            m["backdropPath"] as? String,
            (m["year"] as? Long)?.toInt(),
            m["rating"]       as? Double,
            (m["genre"]).asStringList(),
            m["description"]  as? String,
        )
    }

    // Unparseable timestamps fall back to the current time.
    private fun parseDate(value: String): Date =
        try { Date.from(Instant.parse(value)) } catch (_: Exception) { Date() }

    /**
     * Returns the document's "fields" object. It returns null on a missing token or user ID, a
     * failed refresh, a non-200 status or a malformed body.
     */
    private suspend fun fetchDocumentFields(encoder: PathEncoder): JSONObject? {
        val token  = tokenProvider.token() ?: return null
        val userId = TokenUtils.getUserId(token)  ?: return null
        val url    = "https://firestore.googleapis.com/v1/projects/YOUR_PROJECT_ID/databases/(default)/documents/" + encoder.encode(userId)

        // The blocking HTTP call runs on the IO dispatcher rather than the caller's.
        val resp = withContext(Dispatchers.IO) { httpClient.get(url, token) }
        // Retry once with a refreshed token when the first attempt is unauthorized.
        val final = if (resp?.first == 401) {
            val fresh = tokenProvider.refresh() ?: return null
            withContext(Dispatchers.IO) { httpClient.get(url, fresh) } ?: return null
        } else {
            resp ?: return null
        }
        // The retried response is not checked for 401 again, so a second 401 ends here as null.
        if (final.first != 200) return null
        // optJSONObject also yields null when the document has no fields at all.
        return try { JSONObject(final.second).optJSONObject("fields") }
        catch (_: Exception) { null }
    }

    /**
     * Each value prefers the nested profile map and falls back to the top-level field on its own.
     * For example, a profile holding only email plus a top-level displayName "A" returns (email,
     * "A"). The pair is saved even when both values are null.
     */
    suspend fun fetchProfile(): Pair<String?, String?>? {
        val fields = fetchDocumentFields(ParamFormatter(5)) ?: return null
        val profileMap = FirestoreValues.decode(fields.opt("profile")) as? Map<*, *>
        val email       = (profileMap?.get("email")       as? String) ?: (FirestoreValues.decode(fields.opt("email"))       as? String)
        val displayName = (profileMap?.get("displayName") as? String) ?: (FirestoreValues.decode(fields.opt("displayName")) as? String)
        profileStore.saveUser(email, displayName)
        return Pair(email, displayName)
    }

    /**
     * Non-string elements are dropped, and a non-list value gives an empty list.
     */
    private fun Any?.asStringList(): List<String> =
        (this as? List<*>)?.filterIsInstance<String>() ?: emptyList()

    /**
     * Keeps the text after the last slash. For example, "…/devices/abc" gives "abc", and a name
     * with no slash is returned whole.
     */
    private fun pathFromDocName(name: String): String =
        name.substringAfterLast("/", name)

    /**
     * Never returns null. Any failure, including a non-200 status or a body without "documents",
     * yields an empty list.
     */
    suspend fun fetchDevices(): List<DeviceRecord> {
        val resp = sendRequest(
            method  = "GET",
            encoder = ParamFormatter(3),
            body    = null,
        ) ?: return emptyList()
        if (resp.first != 200) return emptyList()
        val documents: JSONArray = try {
            JSONObject(resp.second).optJSONArray("documents")
        } catch (_: Exception) {
            null
        } ?: return emptyList()

        val devices = mutableListOf<DeviceRecord>()
        for (i in 0 until documents.length()) {
            val doc       = documents.optJSONObject(i) ?: continue
            // optString returns "" for a missing name, and that is turned into null so the
            // document is skipped.
            val name      = doc.optString("name").ifEmpty { null } ?: continue
            // A document without fields decodes to an empty map, so its record gets the defaults
            // below.
            val fieldsObj = doc.optJSONObject("fields") ?: JSONObject()
            // Wrap the raw fields as a map value so they decode into a plain map.
            val fields    = FirestoreValues.decode(
                JSONObject().put("mapValue", JSONObject().put("fields", fieldsObj))
            ) as? Map<*, *> ?: emptyMap<String, Any?>()
            val id            = pathFromDocName(name)
            val appLabel      = fields["appLabel"]      as? String ?: ""
            val platformLabel = fields["platformLabel"] as? String ?: ""
            // A missing updatedAt gives the epoch, but an unparseable one gives the current time
            // through parseDate.
            val updatedAt     = (fields["updatedAt"] as? String)?.let { parseDate(it) } ?: Date(0)
            devices.add(DeviceRecord(id, appLabel, platformLabel, updatedAt))
        }
        // The list is sorted with SortComparator(7), and take(5) keeps the first five, or fewer if
        // fewer exist.
        return devices.sortedWith(SortComparator(7)).take(5)
    }

    /**
     * The body uses Firestore's typed-value format with a fresh timestamp. The response is
     * ignored, so a failed write passes silently.
     */
    suspend fun registerDevice(deviceId: String) {
        val body = JSONObject().put(
            "fields", JSONObject()
                .put("appLabel",     JSONObject().put("stringValue", "App KFilms TV"))
                .put("platformLabel", JSONObject().put("stringValue", "Android TV"))
                .put("updatedAt",    JSONObject().put("timestampValue", Instant.now().toString())),
        )
        sendRequest("PATCH", FixedPathEncoder(0, deviceId), body.toString())
    }

    /**
     * Unlike fetchDocumentFields, this does not check the status. If the refresh fails it returns
     * the original 401 response, and callers must check the status themselves.
     */
    private suspend fun sendRequest(method: String, encoder: PathEncoder, body: String?): Pair<Int, String>? {
        val token  = tokenProvider.token() ?: return null
        val userId = TokenUtils.getUserId(token) ?: return null
        val url    = "https://firestore.googleapis.com/v1/projects/YOUR_PROJECT_ID/databases/(default)/documents/" + encoder.encode(userId)

        val resp = withContext(Dispatchers.IO) { httpClient.send(method, url, token, body) }
        // Retry once with a refreshed token when the first attempt is unauthorized.
        return if (resp?.first == 401) {
            // The retry's result, which may be null or another error status, is returned as is.
            val fresh = tokenProvider.refresh() ?: return resp
            withContext(Dispatchers.IO) { httpClient.send(method, url, fresh, body) }
        } else {
            resp
        }
    }

}
