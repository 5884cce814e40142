package detailsview

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.cloud.CloudDrive
import app.home.HomeViewModel
import app.home.ReloadListJob
import app.home.RemoveMovieJob
import app.playback.playFileCoroutine
import com.norvatia.kfilms.tv.feature.details.DetailsActivity
import kotlinx.coroutines.launch

/** Mode 0 plays the shown file; mode 1 (Edit) takes it out of the saved library and closes the screen. */
class DetailsClickListener(private val activity: DetailsActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // flag is set while a start is under way, so a second press starts nothing.
                if (activity.flag) return
                activity.flag = true
                activity.lifecycleScope.launch { playFileCoroutine(CloudDrive.get(activity), activity) }
            }
            else -> {
                val viewModel = activity.viewModel.value as HomeViewModel
                activity.lifecycleScope.launch {
                    // This screen's view model holds no list until the saved library is loaded into it.
                    viewModel.ReloadListJob()
                    viewModel.RemoveMovieJob(activity.file.path)
                    activity.finish()
                }
            }
        }
    }
}
