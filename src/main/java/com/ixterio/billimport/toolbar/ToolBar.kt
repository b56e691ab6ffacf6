/*
 * A Toolbar subclass that inflates its own layout holding a back view (icon plus title), a
 * centered title and an ActionMenuView on the right, and switches between a left-back-title mode
 * and a centered-title mode. Menu entries come from a list of MenuItem2 objects that refreshMenu
 * rebuilds into the ActionMenuView whenever the list or a color changes. refreshMenu tints icons
 * and text with the right-menu color, or with the shared text-and-icon color when the right-menu
 * color is 0. Clicks on the back view and on menu items are passed to listeners set from outside.
 * initView runs from the constructor and must come before everything else, because every view
 * field is lateinit and is assigned only in bindViews.
 */
package com.ixterio.billimport.toolbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import com.cymevik.aRepayment.R
import unnamed.OnBackClickListener
import unnamed.OnMenuItemSelectListener
import unnamed.TintUtils
import unnamed.MenuItem2

class ToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : Toolbar(context, attrs, defStyleAttr) {

    /**
     * toolbar的类型
     */
    private var toolbarType: Int = 0

    /**
     * 菜单
     */
    private val menuItems = arrayListOf<MenuItem2>()

    /**
     * toolbar的actionbar，即右边菜单
     */
    private lateinit var actionMenuView: ActionMenuView

    /**
     * 返回视图
     */
    private lateinit var backView: View

    /**
     * 返回图标
     */
    private lateinit var backIcon: ImageView

    /**
     * 返回标题
     */
    private lateinit var backTitle: TextView

    /**
     * 中心标题
     */
    private lateinit var centerTitle: TextView

    /**
     * 菜单监听器
     */
    private var menuItemSelectListener: OnMenuItemSelectListener? = null

    /**
     * 返回监听器
     */
    private var backClickListener: OnBackClickListener? = null

    /**
     * 右边菜单的颜色
     */
    @ColorInt
    private var rightMenuColor: Int = 0

    /**
     * 文字和ICON的颜色
     */
    @ColorInt
    private var textAndIconColor: Int = 0

    /**
     * 是否给菜单图标着色，默认是
     */
    private var tintMenuIcon: Boolean = true

    /**
     * Runs during construction, so the views are inflated, bound and set to the left-back type
     * before any public setter can be called.
     */
    init {
        initView(context)
    }

    /**
     * Must run after bindViews, because reading backView or actionMenuView before they are
     * assigned throws UninitializedPropertyAccessException.
     */
    fun bindListeners() {
        backView.setOnClickListener { onBackClick(it) }
        actionMenuView.setOnMenuItemClickListener { onMenuItemClick(it) }
    }

    /**
     * 绑定视图
     */
    fun bindViews() {
        actionMenuView = findViewById(R.id.base_toolbar_action_menu_view)
        backView = findViewById(R.id.base_toolbar_back)
        backIcon = findViewById(R.id.base_toolbar_back_iv)
        backTitle = findViewById(R.id.base_toolbar_back_title)
        centerTitle = findViewById(R.id.base_toolbar_center_title_tv)
    }

    /**
     * 初始化视图
     */
    fun initView(context: Context) {
        // attachToRoot is true, so the layout's children are added directly under this toolbar and
        // the findViewById calls in bindViews can find them.
        LayoutInflater.from(context).inflate(R.layout.billimport_base_toolbar_layout, this, true)
        bindViews()
        bindListeners()
        applyToolbarType(TOOLBAR_TYPE_LEFT_BACK)
    }


    /**
     * 返回视图点击的回调
     */
    private fun onBackClick(v: View) {
        backClickListener?.onBackClick(v)
    }

    /**
     * 菜单点击
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Matching is by itemId only, so if two MenuItem2 entries share an id the listener fires
        // once for each of them.
        menuItems.forEach {
            if (it.itemId() == item.itemId) {
                menuItemSelectListener?.onMenuItemSelected(it)
            }
        }
        // Returning false reports the click as not consumed, even when a matching item was found.
        return false
    }


    /**
     * 刷新菜单
     */
    fun refreshMenu() {
        val menu = actionMenuView.menu
        // Clearing first keeps repeated calls from stacking duplicate entries; items whose
        // isVisible() is false are simply not added.
        menu.clear()
        menuItems.forEach {
            if (it.isVisible()) {
                val item = menu.add(it.groupId(), it.itemId(), it.order(), it.title())
                item.isEnabled = it.isEnabled()
                if (it.icon() != null) {
                    // 同时需要更改图标的颜色
                    if (tintMenuIcon) {
                        // 右边菜单颜色
                        val finalMenuColor = if (rightMenuColor == 0) {
                            textAndIconColor
                        } else {
                            rightMenuColor
                        }
                        item.icon = TintUtils.tintDrawable(context, it.icon(), finalMenuColor)
                    } else {
                        // With tinting off, the MenuItem2 icon is used exactly as supplied.
                        item.icon = it.icon()
                    }
                }
                MenuItemCompat.setActionView(item, it.actionView())
                MenuItemCompat.setShowAsAction(item, it.showAsAction())
            }
        }
        // 设置菜单的字体颜色
        setMenuTextColor(if (rightMenuColor == 0) textAndIconColor else rightMenuColor)
    }

    /**
     * 设置菜单文字的颜色
     */
    private fun setMenuTextColor(@ColorInt color: Int) {
        val colorStateList = TintUtils.createColorStateList(color)
        val childCount = actionMenuView.childCount
        for (i in 0 until childCount) {
            val view = actionMenuView.getChildAt(i)
            // Only ActionMenuItemView children present at the time of the call are recolored;
            // children of other types are left unchanged.
            if (view is ActionMenuItemView) {
                view.setTextColor(colorStateList)
            }
        }
    }

    /**
     * 获取actionView
     */
    fun getActionMenuView(): ActionMenuView {
        return actionMenuView
    }

    /**
     * 获取返回监听器
     */
    fun getBackClickListener(): OnBackClickListener? {
        return backClickListener
    }

    /**
     * 获取返回图标
     */
    fun getBackIconView(): ImageView {
        return backIcon
    }

    /**
     * 获取返回的标题
     */
    fun getBackTitle(): String {
        return backTitle.text.toString()
    }

    /**
     * 获取backTitle
     */
    fun getBackTitleTextView(): TextView {
        return backTitle
    }

    /**
     * 获取中心标题
     */
    fun getCenterTitle(): String {
        return centerTitle.text.toString()
    }

    /**
     * 返回当前的ToolbarType
     */
    fun getCurrentToolbarType(): Int {
        return toolbarType
    }

    /**
     * 返回菜单选择监听器
     */
    fun getMenuItemSelectListener(): OnMenuItemSelectListener? {
        return menuItemSelectListener
    }

    /**
     * 应用Toolbar类型
     */
    fun applyToolbarType(type: Int) {
        // The type is stored before the switch. An unknown value reaches the else branch, which
        // re-enters with TOOLBAR_TYPE_LEFT_BACK and overwrites the stored value, so
        // applyToolbarType(5) ends with toolbarType 0.
        toolbarType = type
        when (type) {
            TOOLBAR_TYPE_LEFT_BACK -> {
                setBackTitleVisible(true)
                setCenterTitleVisible(false)
                setRightMenuVisible(true)
            }
            TOOLBAR_TYPE_CENTRAL -> {
                setBackTitleVisible(false)
                setCenterTitleVisible(true)
                setRightMenuVisible(true)
            }
            else -> {
                applyToolbarType(TOOLBAR_TYPE_LEFT_BACK)
            }
        }
    }

    /**
     * 设置返回的监听器
     */
    fun setBackClickListener(backClickListener: OnBackClickListener?) {
        this.backClickListener = backClickListener
    }

    /**
     * 设置返回的图片
     */
    fun setBackIcon(@DrawableRes resid: Int) {
        // getDrawable may return null, which the nullable overload accepts.
        setBackIcon(ContextCompat.getDrawable(context, resid))
    }

    /**
     * 设置返回的图标
     */
    fun setBackIcon(icon: Drawable?) {
        // The icon is tinted with the current textAndIconColor, and setTextAndIconColor re-tints
        // it later through this same method.
        backIcon.setImageDrawable(TintUtils.tintDrawable(context, icon, textAndIconColor))
    }

    /**
     * 设置返回的标题
     */
    fun setBackTitle(backTitle: CharSequence?) {
        // A null title becomes empty text rather than leaving the old title in place.
        this.backTitle.text = backTitle ?: ""
    }

    /**
     * 设置BackTitle
     */
    fun setBackTitle(@StringRes resid: Int) {
        setBackTitle(context.resources.getText(resid))
    }

    /**
     * 设置顶部返回标题的颜色
     */
    fun setBackTitleColor(@ColorInt color: Int) {
        backTitle.setTextColor(TintUtils.createColorStateList(color))
    }

    /**
     * 设置顶部的返回标题是否可见
     */
    fun setBackTitleVisible(backTitleVisible: Boolean) {
        backTitle.visibility = if (backTitleVisible) View.VISIBLE else View.GONE
    }

    /**
     * 设置中间标题
     */
    fun setCenterTitle(centerTitle: CharSequence?) {
        this.centerTitle.text = centerTitle ?: ""
    }

    /**
     * 设置中心标题
     */
    fun setCenterTitle(@StringRes resid: Int) {
        setCenterTitle(context.resources.getText(resid))
    }

    /**
     * 设置中间标题的字体颜色
     */
    fun setCenterTitleColor(@ColorInt color: Int) {
        centerTitle.setTextColor(TintUtils.createColorStateList(color))
    }

    /**
     * 设置中心标题是否可见
     */
    fun setCenterTitleVisible(centerTitleVisible: Boolean) {
        centerTitle.visibility = if (centerTitleVisible) View.VISIBLE else View.GONE
    }

    /**
     * 设置Toolbar类型
     */
    fun setCurrentToolbarType(type: Int) {
        // Only records the value; unlike applyToolbarType, it changes no visibility.
        this.toolbarType = type
    }

    /**
     * 设置菜单列表
     */
    fun setMenuItemList(menuItemList: List<MenuItem2>) {
        // The entries are copied into menuItems, so later changes to the caller's list have no
        // effect until this method is called again.
        menuItems.clear()
        menuItems.addAll(menuItemList)
        refreshMenu()
    }

    /**
     * 设置菜单选择监听器
     */
    fun setMenuItemSelectListener(selectListener: OnMenuItemSelectListener?) {
        this.menuItemSelectListener = selectListener
    }

    /**
     * 设置右边菜单的颜色
     */
    fun setRightMenuColor(@ColorInt rightMenuColor: Int) {
        this.rightMenuColor = rightMenuColor;
        // The menu is rebuilt at once so that both icon tints and text colors pick up the new
        // value.
        refreshMenu()
    }

    /**
     * 设置右边菜单是否可见
     */
    fun setRightMenuVisible(rightMenuVisible: Boolean) {
        this.actionMenuView.visibility = if (rightMenuVisible) View.VISIBLE else View.GONE
    }

    /**
     * 设置文字和ICON的颜色
     */
    fun setTextAndIconColor(@ColorInt textAndIconColorVal: Int) {
        // Skips all work when the color is unchanged; because the initial value is 0, passing 0
        // before any other color does nothing.
        if (textAndIconColorVal == textAndIconColor) return
        this.textAndIconColor = textAndIconColorVal
        setBackTitleColor(textAndIconColor)
        // Re-tints the drawable that backIcon is already showing, using the new color.
        setBackIcon(backIcon.drawable)
        setCenterTitleColor(textAndIconColor)
        refreshMenu()
    }

    /**
     * 设置给图标着色
     */
    fun setTintMenuIcon(tintMenuIcon: Boolean) {
        // Takes effect on the next refreshMenu call, which this setter does not trigger itself.
        this.tintMenuIcon = tintMenuIcon
    }

    /**
     * 设置toolbar的背景色
     */
    fun setToolbarBackgroundColor(@ColorInt color: Int) {
        this.setBackgroundColor(color)
    }

    /**
     * Because these constants are private, callers outside the class must pass the raw values 0 or
     * 1 to applyToolbarType.
     */
    companion object {
        // 左侧返回标题
        private const val TOOLBAR_TYPE_LEFT_BACK = 0
        // 居中标题
        private const val TOOLBAR_TYPE_CENTRAL = 1
    }
}
