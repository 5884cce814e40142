/*
 * Passes the code and input straight to the activity's addFromUrl.
 */
package app.addmedia

import com.norvatia.kfilms.tv.feature.addmedia.AddMediaActivity

suspend fun mediaLinkCoroutine(activity: AddMediaActivity, code: String, input: String) {
    activity.addFromUrl(code, input)
}
