package app.addmedia

import androidx.appcompat.app.AlertDialog
import app.cloud.ApiClient
import app.cloud.DecodeLinkCall
import kotlinx.coroutines.CoroutineScope
import com.norvatia.kfilms.tv.R
import com.norvatia.kfilms.tv.feature.addmedia.AddMediaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

suspend fun fetchLinkCoroutine(url: String, activity: AddMediaActivity) {
    // Lazily created shared client (double-checked locking)
    val client = ApiClient.INSTANCE ?: synchronized(ApiClient.Companion) {
        // The second null check inside the lock stops two callers that both saw null from each
        // building a client; the first one stores its client in INSTANCE.
        ApiClient.INSTANCE ?: ApiClient(
            OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .build()
        ).also { ApiClient.INSTANCE = it }
    }
    @Suppress("UNCHECKED_CAST")
    val link = withContext(Dispatchers.IO, DecodeLinkCall(url, client, null) as suspend CoroutineScope.() -> String?)
    // Only absolute web links pass this check; for example, a relative path or a bare code goes to
    // the error branch.
    if (link != null && (link.startsWith("http://") || link.startsWith("https://"))) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.add_stream_title_fallback)
            .setMessage(link)
            .setPositiveButton(R.string.add_stream_pick, LinkDialogListener(activity, link, 0))
            .setNeutralButton(R.string.add_stream_copy, LinkDialogListener(activity, link, 1))
            .setNegativeButton(R.string.add_stream_browser, LinkDialogListener(activity, link, 2))
            .create()
            .show()
    } else {
        activity.showError(activity.getString(R.string.add_stream_nolink))
    }
}
