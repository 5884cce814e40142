/*
 * Reacts to a press in the dialog from fetchLinkCoroutine, where each button gets its own instance
 * with action 0, 1 or 2. The behaviour comes only from that fixed action, and the which index is
 * ignored. Each branch uses the activity for resources, dialogs, clipboard or intents.
 */
package app.addmedia

import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.norvatia.kfilms.tv.R
import com.norvatia.kfilms.tv.feature.addmedia.AddMediaActivity

// action: 0 opens a text input dialog for the link, 1 copies it, otherwise it is opened in a browser
class LinkDialogListener(
    private val activity: AddMediaActivity,
    private val link: String,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                val input = EditText(activity)
                input.hint = activity.getString(R.string.add_stream_input_hint)
                input.setSingleLine()
                // Padding is converted from dp to pixels, so at density 2.0 the sides get 48 px
                // and the top 16 px, with the bottom left at 0.
                val horizontal = (24 * activity.resources.displayMetrics.density).toInt()
                val vertical = (8 * activity.resources.displayMetrics.density).toInt()
                val inputDialog = AlertDialog.Builder(activity)
                    .setTitle(R.string.add_stream_input_title)
                    .setView(input, horizontal, vertical, horizontal, 0)
                    .setPositiveButton(R.string.add_stream_input_confirm, LinkInputConfirmListener(input, activity, link))
                    .setNegativeButton(R.string.add_stream_input_cancel, null)
                    .create()
                // Placement is set before show(), and the safe call skips it if the dialog has no
                // window.
                inputDialog.window?.setGravity(Gravity.TOP)
                inputDialog.show()
                // Focus is requested after show(), once the field belongs to a visible dialog.
                input.requestFocus()
            }
            1 -> {
                // The service is looked up by its literal name, and the clip label only describes
                // the copied text.
                val cb = activity.getSystemService("clipboard") as ClipboardManager
                cb.setPrimaryClip(ClipData.newPlainText("stream_link", link))
                Toast.makeText(activity, R.string.addmedia_link_copied, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // startActivity throws when no app can handle the URI, so every exception here
                // becomes an error message.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: Exception) {
                    activity.showError(activity.getString(R.string.add_stream_nobrowser))
                }
            }
        }
    }
}
