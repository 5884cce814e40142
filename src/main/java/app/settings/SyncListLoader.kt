/*
 * Registers this device under the current token, fetches every synced device, and rebuilds the
 * given layout from empty. An empty list produces a grey placeholder; otherwise each device gets
 * one focusable row. A row holds a column with the platform label, an optional this-device badge
 * and the app label, followed by a right-aligned last-activity line. Any exception anywhere
 * replaces the content with a single red error line.
 */
package app.settings

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.norvatia.kfilms.tv.R
import com.norvatia.kfilms.tv.feature.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.Continuation

// Registers this device for sync, then lists all synced devices in the given layout.
internal class SyncListLoader(
    private val activity: SettingsActivity,
    private val layout: LinearLayout,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        try {
            // The current token serves as this device's id. It is both registered and compared
            // with each deviceId to find the current entry.
            val myId = activity.tokenStore.currentToken()
            activity.syncRepository.registerDevice(myId)
            val devices = activity.syncRepository.fetchDevices()
            // Clearing happens only after both calls succeed. Rows are then rebuilt from empty, so
            // repeated loads never duplicate entries.
            layout.removeAllViews()
            if (devices.isEmpty()) {
                val placeholder = TextView(activity).apply {
                    text = activity.getString(R.string.settings_sync_ids_places_holder)
                    setTextColor(android.graphics.Color.GRAY)
                    textSize = 15f
                }
                layout.addView(placeholder)
                // Returning here skips the row loop and leaves the placeholder as the layout's
                // only child.
                return
            }
            // The pattern gives day/month/four-digit year plus a 24-hour clock in the default
            // locale. One formatter is created here and reused for every row.
            val dateFmt = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            devices.forEach { device ->
                val isCurrent = device.deviceId == myId
                val row = LinearLayout(activity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(16, 16, 16, 16)
                    setBackgroundResource(R.drawable.setting_entry_focusable)
                    // Full width, with a 12-pixel bottom margin separating the rows. These
                    // paddings and margins are raw pixels, not dp.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(0, 0, 0, 12) }
                }
                val infoCol = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    // Zero width with weight 1 makes this column take all space left after the
                    // timestamp view, which pushes the timestamp to the right edge.
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                }
                val nameRow = LinearLayout(activity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                }
                nameRow.addView(TextView(activity).apply {
                    text = device.platformLabel
                    setTextColor(android.graphics.Color.WHITE)
                    textSize = 16f
                    paint.isFakeBoldText = true
                })
                // Only rows whose deviceId equals the token get the badge. If none match, no row
                // is badged; if several match, each gets one.
                if (isCurrent) {
                    nameRow.addView(TextView(activity).apply {
                        text = activity.getString(R.string.settings_sync_this_device)
                        setTextColor(resources.getColor(R.color.teal_200, activity.theme))
                        textSize = 11f
                        paint.isFakeBoldText = true
                        setPadding(10, 4, 10, 4)
                        // Badge background drawable
                        setBackgroundResource(2131230807)
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { marginStart = 16 }
                    })
                }
                infoCol.addView(nameRow)
                infoCol.addView(TextView(activity).apply {
                    text = device.appLabel
                    setTextColor(android.graphics.Color.LTGRAY)
                    textSize = 14f
                    setPadding(0, 4, 0, 0)
                })
                row.addView(infoCol)
                row.addView(TextView(activity).apply {
                    // updatedAt goes straight to SimpleDateFormat.format, which accepts a Date or
                    // a Number of epoch milliseconds and throws on other types, landing in the
                    // catch.
                    text = activity.getString(R.string.settings_sync_activity, dateFmt.format(device.updatedAt))
                    setTextColor(android.graphics.Color.GRAY)
                    textSize = 13f
                    gravity = Gravity.END
                })
                layout.addView(row)
            }
        } catch (_: Exception) {
            // Failures during row building also reach this point. Clearing again removes any
            // partial rows so that only the error line remains.
            layout.removeAllViews()
            layout.addView(TextView(activity).apply {
                text = activity.getString(R.string.settings_sync_error_loading)
                setTextColor(android.graphics.Color.RED)
                textSize = 15f
            })
        }
    }
}
