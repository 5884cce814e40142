package app.cloud

import java.util.UUID
import okhttp3.OkHttpClient
import org.json.JSONObject

/** PikPak's HTTP client and client id, with the headers every PikPak request carries. */
class RemoteApi(val http: OkHttpClient, val clientId: String = "YOUR_CLIENT_ID") {
    companion object {
        fun newDeviceId(api: RemoteApi): String = UUID.randomUUID().toString().replace("-", "")

        fun buildHeaders(api: RemoteApi, deviceId: String): Map<String, String> =
            mapOf("x-client-id" to api.clientId, "x-device-id" to deviceId)

        fun parseJsonOrNull(api: RemoteApi, body: String?): JSONObject? =
            body?.let { runCatching { JSONObject(it) }.getOrNull() }
    }
}
