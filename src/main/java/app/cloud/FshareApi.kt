package app.cloud

import okhttp3.OkHttpClient
import org.json.JSONObject

/** Fshare's HTTP client and app identity, shared by its login, download and folder calls. */
class FshareApi(
    val httpClient: OkHttpClient,
    val config: Config = Config("YOUR_APP_KEY", "YOUR_USER_AGENT"),
) {
    companion object {
        fun parseJson(api: FshareApi, body: String?): JSONObject? =
            body?.let { runCatching { JSONObject(it) }.getOrNull() }
    }
}

/** The Fshare client as CloudDrive, the folder scraper and the download resolver name it. */
typealias RequestContext = FshareApi

/** The app key and user agent Fshare's calls send. */
fun fshareConfigLoader(api: FshareApi): Config = api.config
