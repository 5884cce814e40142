package app.home

import android.widget.Toast
import app.api.ApiError
import app.api.ApiException
import app.store.WatchProgress
import app.playback.PlaybackRepository
import com.norvatia.kfilms.tv.feature.home.HomeFragment
import com.norvatia.kfilms.tv.feature.player.PlayerActivity

// Resolves the play URI for the item and opens the player; API errors are shown as a toast.
internal suspend fun PlaybackRepository.PlayMovieJob(item: WatchProgress, fragment: HomeFragment) {
    try {
        val playableFile = item.file
        // If resolving throws an API error, the player is never started.
        val uri = resolvePlayUri(playableFile)
        // Uses the progress entry's poster, falling back to the file's own cover.
        PlayerActivity.start(
            context = fragment.requireContext(),
            file = playableFile,
            playUri = uri,
            posterPath = item.posterPath ?: playableFile.coverPath,
            startPositionMs = item.positionMs,
        )
    } catch (e: ApiException) {
        // Both API error types show the same long toast; other exceptions propagate to the caller.
        Toast.makeText(fragment.requireContext(), e.toUserMessage(fragment.requireContext()), Toast.LENGTH_LONG).show()
    } catch (e: ApiError) {
        Toast.makeText(fragment.requireContext(), e.toUserMessage(fragment.requireContext()), Toast.LENGTH_LONG).show()
    }
}
