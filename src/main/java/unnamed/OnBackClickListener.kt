package unnamed

import android.view.View

/**
 * A tap on the bill-import ToolBar's back icon or back title.
 */
interface OnBackClickListener {
    fun onBackClick(view: View)
}
