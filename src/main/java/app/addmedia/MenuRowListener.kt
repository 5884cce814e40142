package app.addmedia

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.norvatia.kfilms.tv.R

/**
 * Opens the side menu [layer] (200 dp) while a menu entry has focus and folds it to 80 dp when
 * focus leaves the entries. mode: 0 add-media screen, 1 search screen.
 */
class MenuRowListener(
    private val root: ViewGroup,
    private val activity: Activity,
    private val layer: View,
    private val mode: Int,
) : Runnable {
    override fun run() {
        val open = root.findFocus()?.id in listOf(R.id.menu_home, R.id.menu_search, R.id.menu_add_media, R.id.menu_config)
        val width = ((if (open) 200 else 80) * activity.resources.displayMetrics.density).toInt()
        if (layer.layoutParams.width != width) {
            layer.layoutParams.width = width
            // The config label shows only while the menu is open; folded, the entries are icons.
            root.findViewById<View>(if (mode == 0) R.id.menu_reader_text else R.id.menu_config_text)?.visibility =
                if (open) View.VISIBLE else View.GONE
            layer.requestLayout()
        }
    }
}
