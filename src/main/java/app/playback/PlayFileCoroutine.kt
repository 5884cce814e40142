/*
 * Gets a download link for the activity's current file from the cloud drive and starts the player
 * at position 0.0. It uses the activity's poster path, or the file cover if that is null.
 */
package app.playback

import android.widget.Toast
import app.api.ApiError
import app.api.ApiException
import app.cloud.CloudDrive
import com.norvatia.kfilms.tv.feature.details.DetailsActivity
import com.norvatia.kfilms.tv.feature.player.PlayerActivity

suspend fun playFileCoroutine(drive: CloudDrive, activity: DetailsActivity) {
    try {
        val source = drive.resolveDownloadLink(activity.file)

        val file = activity.file
        PlayerActivity.start(
            activity, file, source,
            activity.posterPath ?: file.coverPath,
            0.0
        )

    } catch (e: ApiException) {
        // ApiException and ApiError are shown as a long toast, and any other exception propagates.
        Toast.makeText(activity, e.toUserMessage(activity), Toast.LENGTH_LONG).show()
    } catch (e: ApiError) {
        Toast.makeText(activity, e.toUserMessage(activity), Toast.LENGTH_LONG).show()
    } finally {
        // flag is cleared on every exit path, including success, a shown error or an escaping
        // exception.
        activity.flag = false
    }
}
