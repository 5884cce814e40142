package app.addmedia

import com.norvatia.kfilms.tv.feature.addmedia.AddMediaActivity

/**
 * Forwards the code unchanged to addRemoteMedia.
 */
suspend fun loadMediaCoroutine(activity: AddMediaActivity, code: String) {
    activity.addRemoteMedia(code)
}
