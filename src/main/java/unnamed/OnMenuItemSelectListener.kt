package unnamed

/**
 * A tap on one of the bill-import ToolBar's menu items; true when the listener handled it.
 */
interface OnMenuItemSelectListener {
    fun onMenuItemSelected(menuItem: MenuItem2): Boolean
}
