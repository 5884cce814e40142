package app.addmedia

import com.norvatia.kfilms.tv.feature.addmedia.AddMediaActivity

/**
 * Forwards the code unchanged to loadRemoteMedia.
 */
suspend fun loadMediaCoroutine(activity: AddMediaActivity, code: String) {
    activity.loadRemoteMedia(code)
}
