package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import android.view.View

/**
 * One menu item of the bill-import ToolBar: what the toolbar puts into its action menu (group, id,
 * order, title, icon, action view, show-as-action) and whether it shows and can be clicked.
 * ToolBar rebuilds its menu from these items on each refresh.
 */
class MenuItem2(
    context: Context,
    private val groupId: Int,
    private val itemId: Int,
    private val order: Int,
    private val title: CharSequence
) {
    private var icon: Drawable? = null
    private var visible = true
    private var enabled = true
    private var actionView: View? = null
    private var showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS

    constructor(context: Context, itemId: Int, title: CharSequence) :
        this(context, Menu.NONE, itemId, Menu.NONE, title)

    fun setIcon(icon: Drawable?): MenuItem2 {
        this.icon = icon
        return this
    }

    fun setVisible(visible: Boolean): MenuItem2 {
        this.visible = visible
        return this
    }

    fun setEnabled(enabled: Boolean): MenuItem2 {
        this.enabled = enabled
        return this
    }

    fun getItemId(): Int = itemId

    fun itemId(): Int = itemId

    fun groupId(): Int = groupId

    fun order(): Int = order

    fun title(): CharSequence = title

    fun icon(): Drawable? = icon

    fun isVisible(): Boolean = visible

    fun isEnabled(): Boolean = enabled

    fun actionView(): View? = actionView

    fun showAsAction(): Int = showAsAction
}
