package app.cloud

import auth.login.PikPakSession
import java.util.UUID
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient
import org.json.JSONObject

/** PikPak's HTTP client and client id, with the headers every PikPak request carries. */
class RemoteApi(val http: OkHttpClient, val clientId: String = "YOUR_CLIENT_ID") {
    /** Signs in with a PikPak account. */
    suspend fun login(username: String, password: String): PikPakSession =
        coroutineScope { PikpakSessionLambda(this@RemoteApi, username, password)(this) }

    /** Lists a folder from [pageToken] on, following next_page_token to the last page. */
    suspend fun listDriveFolder(parentId: String, pageToken: String?, accessToken: String): DrivePage = coroutineScope {
        val page = ServerLinkLambda(this@RemoteApi, parentId, pageToken, accessToken)(this)
        page.nextPageToken?.let { DrivePage(page.items + listDriveFolder(parentId, it, accessToken).items, null) } ?: page
    }

    companion object {
        fun newDeviceId(api: RemoteApi): String = UUID.randomUUID().toString().replace("-", "")

        fun buildHeaders(api: RemoteApi, deviceId: String): Map<String, String> =
            mapOf("x-client-id" to api.clientId, "x-device-id" to deviceId)

        fun parseJsonOrNull(api: RemoteApi, body: String?): JSONObject? =
            body?.let { runCatching { JSONObject(it) }.getOrNull() }
    }
}
