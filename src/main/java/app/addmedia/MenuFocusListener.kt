package app.addmedia

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** On any focus change of a menu entry, resizes the menu once the new focus has settled. */
class MenuFocusListener(
    private val root: ViewGroup,
    private val activity: Activity,
    private val rowListener: MenuRowListener,
    private val mode: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        root.removeCallbacks(rowListener)
        root.post(rowListener)
    }
}
