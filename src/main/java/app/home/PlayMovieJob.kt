/*
 * Starts playback of a watch-progress entry from the home screen. It resolves a download link for
 * the entry's file through the cloud drive, then opens the player at the saved position.
 */
package app.home

import android.widget.Toast
import app.api.ApiError
import app.api.ApiException
import app.store.WatchProgress
import app.cloud.CloudDrive
import com.norvatia.kfilms.tv.feature.home.HomeFragment
import com.norvatia.kfilms.tv.feature.player.PlayerActivity

// Resolves the play URI for the item and opens the player; API errors are shown as a toast.
internal suspend fun CloudDrive.PlayMovieJob(item: WatchProgress, fragment: HomeFragment) {
    try {
        val playableFile = item.file
        // If this throws ApiException or ApiError, the player is not started and a toast is shown
        // instead.
        val uri = resolveDownloadLink(playableFile)
        // A null posterPath falls back to the file's coverPath, and playback resumes from
        // positionSeconds.
        PlayerActivity.start(
            fragment.requireContext(),
            playableFile,
            uri,
            item.posterPath ?: playableFile.coverPath,
            item.positionSeconds,
        )
    } catch (e: ApiException) {
        Toast.makeText(fragment.requireContext(), e.toUserMessage(fragment.requireContext()), Toast.LENGTH_LONG).show()
    } catch (e: ApiError) {
        // Each of the two catches turns its own error type into a user message.
        Toast.makeText(fragment.requireContext(), e.toUserMessage(fragment.requireContext()), Toast.LENGTH_LONG).show()
    }
}
