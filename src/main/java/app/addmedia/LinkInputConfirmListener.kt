package app.addmedia

import android.content.DialogInterface
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.norvatia.kfilms.tv.feature.addmedia.AddMediaActivity
import kotlinx.coroutines.launch

/** Confirms the name dialog: the link is saved as a group under the trimmed name. */
class LinkInputConfirmListener(
    private val input: EditText,
    private val activity: AddMediaActivity,
    private val link: String,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val name = input.text.toString().trim()
        activity.lifecycleScope.launch { mediaLinkCoroutine(activity, link, name) }
    }
}
