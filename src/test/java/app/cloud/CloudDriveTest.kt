/*
 * Exercises CloudDrive listing and link resolution for fshare, pikpak, WebDAV, gdrive and the
 * index servers. Each test builds a group whose path encodes the folder and lists it. It then
 * compares the returned names, in order, with the expected nested paths, and downloads every
 * resolved link to compare its bytes with the matching local data file. The errors test covers
 * plain links passed through, missing credentials, a rejected login and an unknown server key.
 */
package app.cloud

import android.content.Context
import app.api.NotLinkedError
import app.api.ServerException
import app.api.ServerNotFoundError
import app.model.MediaFile
import app.model.MediaFormat
import app.model.MediaGroup
import auth.login.AuthPreferences
import com.norvatia.kfilms.tv.R
import java.io.File
import java.security.MessageDigest
import java.util.Base64
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Signs in to the backend as the stand-in's first user. */
fun signIn(prefs: AuthPreferences) {
    // Trades a fixed refresh token at the token endpoint with a blocking call, then stores the
    // returned ID token under "authToken".
    val body = FormBody.Builder().add("grant_type", "refresh_token").add("refresh_token", "AMf-rt-viewer-01-4c1f9a").build()
    val token = OkHttpClient().newCall(Request.Builder().url("https://securetoken.googleapis.com/v1/token?key=YOUR_API_KEY")
        .post(body).build()).execute().use { JSONObject(it.body!!.string()).getString("id_token") }
    prefs.save(token, "authToken")
}

/** A group whose folder is [path] on the source [key] names. */
fun group(path: String, key: String = "") =
    MediaGroup(path, path, key, java.util.Date(), null, null, null, false, null, null, null, null, emptyList(), null, null)

/** CloudDrive against the stand-in servers of stubs/ (stubs/start.sh must have started them). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CloudDriveTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val prefs = AuthPreferences.Companion.getPreferences(ctx)
    private val drive = CloudDrive.get(ctx)
    private val data = File("stubs/data/files")

    // Credentials for three services are saved before each test so listings can sign in; the
    // errors test removes or overwrites them.
    @Before fun accounts() {
        prefs.save("""{"email":"viewer@example.com","password":"fshare-pass-1"}""", "fshareCreds")
        prefs.save("""{"email":"viewer@example.com","password":"pikpak-pass-1"}""", "pikpakCreds")
        prefs.save("""{"serverUrl":"https://webdav.backend.example:8443","username":"davuser","password":"dav-pass-1"}""", "webdavCreds")
    }

    // The stand-ins' ids are hashes of "<store>/<path>".
    private fun sha(s: String) = MessageDigest.getInstance("SHA-1").digest(s.toByteArray())
    // Each SHA-1 byte becomes two lowercase hex digits, 40 characters in all, and the tests cut
    // prefixes of this to build folder ids.
    private fun hex(s: String) = sha(s).joinToString("") { "%02x".format(it) }

    /** Lists [folder], checks the nested video files it finds, and that each file's link serves its bytes. */
    private fun listAndFetch(folder: MediaGroup, store: String, expected: List<String>) = runBlocking {
        val files = drive.listFolder(folder).episodes.map { it as MediaFile }
        // Only the last segment of each expected path is compared, so files from subfolders show
        // up in the listing by name alone.
        assertEquals(expected.map { it.substringAfterLast('/') }, files.map { it.name })
        for ((file, rel) in files.zip(expected)) {
            val url = drive.resolveDownloadLink(file).toHttpUrl()
            // OkHttp does not turn URL user info into a header, so the credentials are cleared
            // from the URL and sent as Basic auth instead.
            val req = Request.Builder().url(url.newBuilder().username("").password("").build())
            if (url.username.isNotEmpty()) req.header("Authorization", Credentials.basic(url.username, url.password))
            OkHttpClient().newCall(req.build()).execute().use { assertArrayEquals(File(data, "$store/$rel").readBytes(), it.body!!.bytes()) }
        }
    }

    // fshare folder ids are the first 12 hex digits, upper-cased, after "fshare:folder:".
    @Test fun fshareFolderAndLinks() = listAndFetch(group("fshare:folder:" + hex("fshare/Series F").uppercase().take(12)),
        "fshare", listOf("Series F/F01.mkv", "Series F/F02.mkv", "Series F/Extras/Making of.mp4"))

    // pikpak folder ids are "VN" followed by the first 18 lowercase hex digits.
    @Test fun pikpakFolderAndLinks() = listAndFetch(group("pikpak:folder:VN" + hex("pikpak/Anime P").take(18)),
        "pikpak", listOf("Anime P/P01.mp4", "Anime P/P02.mp4", "Anime P/Season 2/P201.mp4"))

    @Test fun webdavFolderAndLinks() {
        listAndFetch(group("webdav:/Series W"), "webdav", listOf("Series W/Specials/W-special.mp4", "Series W/W01.mkv", "Series W/W02.mkv"))
        // "#", "?" and "%" in folder names and "+" in a file name are kept in both listings and links.
        listAndFetch(group("webdav:/Odd #1"), "webdav", listOf("Odd #1/A+B.mkv", "Odd #1/50% off?/C.mkv"))
    }

    // gdrive ids are "1" followed by the first 24 characters of the unpadded URL-safe Base64 of
    // the raw digest.
    @Test fun driveFolderAndLinks() = listAndFetch(
        group("gdrive:1" + Base64.getUrlEncoder().withoutPadding().encodeToString(sha("gdrive/Drive Show")).take(24)),
        "gdrive", listOf("Drive Show/Bonus/D-bonus.mp4", "Drive Show/D01.mkv", "Drive Show/D02.webm"))

    @Test fun serverFolderAndLinks() {
        // The index listing needs a signed-in token, and the group's key "main" picks the server.
        signIn(prefs)
        listAndFetch(group("/Movies", "main"), "index1", listOf("Movies/Big Trip (2021).mkv", "Movies/Quiet Night.mp4"))
    }

    @Test fun errors() = runBlocking {
        val file = { path: String, key: String -> MediaFile(path, path, 0L, MediaFormat.fromExtension("mp4"), key, 0) }
        // A plain https path with an empty key comes back unchanged.
        assertEquals("https://x.example/a.mp4", drive.resolveDownloadLink(file("https://x.example/a.mp4", "")))
        prefs.remove("webdavCreds")
        // With the WebDAV credentials gone, resolving a webdav path raises NotLinkedError carrying
        // the WebDAV message resource.
        try { drive.resolveDownloadLink(file("webdav:/Movies/Late Show.mp4", "")); fail() }
        catch (e: NotLinkedError) { assertEquals(R.string.error_webdav_not_linked, e.resId) }
        // Dropping the stored session forces a new login, so the wrong password reaches the server
        // and its reply arrives as rawMessage.
        prefs.remove("fshareSession")
        prefs.save("""{"email":"viewer@example.com","password":"wrong"}""", "fshareCreds")
        try { drive.resolveDownloadLink(file("fshare:file:ABC", "")); fail() }
        catch (e: ServerException) { assertEquals("Email or password is incorrect", e.rawMessage) }
        signIn(prefs)
        // Even when signed in, a server key that the server list lacks raises ServerNotFoundError.
        try { drive.resolveDownloadLink(file("/a.mp4", "nosuchserver")); fail() } catch (_: ServerNotFoundError) {}
    }
}
