/*
 * Base activity for the import screens that wraps any content layout lacking a view with id
 * toolbar inside a shared toolbar layout, then sets that toolbar up. Both setContentView overloads
 * build the wrapper and record contentContainer, and the View overload calls setupToolbar.
 * setupToolbar sizes the toolbar for the status bar, pads the content so the toolbar does not hide
 * it, and wires back, menu and colors when the toolbar is a ToolBar. A single optional menu item
 * is rebuilt by refreshMenu from menuTitle, navIcon, menuVisible and menuEnabled whenever the
 * options menu is created or invalidated. The activity also registers with EventBus through a
 * WeakTargetProxy between onCreate and onDestroy.
 */
package com.ixterio.billimport.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.ixterio.billimport.toolbar.ToolBar
import com.cymevik.aRepayment.R

import unnamed.ActivityNavigator
import unnamed.BillImportConfig
import unnamed.DimenUtils
import unnamed.EventBus
import unnamed.EventObserver
import unnamed.MenuItem2
import unnamed.OnBackClickListener
import unnamed.OnMenuItemSelectListener
import unnamed.StatusBarHelper
import unnamed.StatusBarUtil
import unnamed.WeakTargetProxy

/**
 * 导入模块带 toolbar 的基础 Activity：布局中没有 toolbar 时自动套上 toolbar 布局
 */
@StabilityInferred(parameters = 0)
abstract class ImportBaseToolbarActivity : AppCompatActivity(), OnMenuItemSelectListener,
    EventObserver {

    /**
     * Assigned in onCreate and used by both setContentView overloads, so content must be set after
     * super.onCreate has run here.
     */
    lateinit var inflater: LayoutInflater
    /**
     * Non-null only after setupToolbar found a ToolBar; title and menu calls do nothing while it
     * is null.
     */
    var toolBar: ToolBar? = null

    /**
     * 内容区域，按 toolbarMode 设置顶部 padding
     * */
    var contentContainer: View? = null

    private var navIcon: Drawable? = null
    /**
     * Read from the intent extra in onCreate, falling back to 1 when BillImportConfig reports
     * centered titles.
     */
    var titleAlign = 0 //0-left 1-center

    val activityContext: Context = this
    /**
     * Read by applyContentPadding: any value other than 1 pads the content by the 45dp toolbar
     * plus the status bar height.
     */
    var toolbarMode = 0 //1-内容区顶部不留出 toolbar 高度
    /**
     * Refilled from scratch on every refreshMenu, so it never keeps items from an earlier build.
     */
    private val menuItems = ArrayList<MenuItem2>()

    /**
     * 决定actionMenu是否展示
     * */
    private var menuVisible = true

    /**
     * 设定是否可以接受到actionMenuClick事件，
     * 第一次是true，而且用户没有主动调用setMenuEnabled（false）关闭，会一直为true
     * */
    private var menuEnabled = true

    /**
     * toolbar 菜单文字，不为空时添加菜单项
     * */
    private var menuTitle: CharSequence = ""
    /**
     * The same proxy instance is registered in onCreate and unregistered in onDestroy, so both
     * calls refer to one object.
     */
    private val lifecycleObserver = WeakTargetProxy(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.register(lifecycleObserver)
        // An explicit extra wins; otherwise the global config decides, e.g. no extra and a
        // centered config give titleAlign 1.
        titleAlign = intent.getIntExtra(
            EXTRA_KEY_BASE_ACTIVITY_TITLE_ALIGN,
            if (BillImportConfig.isTitleCenterAligned()) 1 else 0
        )

        StatusBarHelper.initWindow(window)
        inflater = layoutInflater
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(lifecycleObserver)
    }

    override fun onBackPressed() {
        ActivityNavigator.goBack(this)
    }

    fun setupToolbar() {
        // Layouts without a toolbar id leave this method early, and toolBar stays null.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(false) //左侧显示当前App的图标
            setDisplayShowTitleEnabled(false) //左侧显示当前App的标题
        }

        // Height becomes 45dp in pixels plus the status bar height, with the status bar height as
        // top padding so the toolbar content sits below it.
        setToolbarStatusBarPaddingAndHeight(toolbar)

        //填充，toolbar需要覆盖的部分
        applyContentPadding()

        // A plain Toolbar gets only the action bar setup; back handling, menu listener, alignment
        // and colors need the ToolBar subclass.
        if (toolbar is ToolBar) {
            toolBar = toolbar
            toolbar.setBackClickListener(object : OnBackClickListener {
                override fun onBackClick(view: View) {
                    try {
                        // Back clicks go through onBackPressed, which this class routes to
                        // ActivityNavigator.goBack.
                        onBackPressed()
                    } catch (e: Exception) {
                    }
                }
            })
            // Menu clicks come back to onMenuItemSelected, which forwards only the item with
            // MENU_ITEM_ID.
            toolbar.setMenuItemSelectListener(this)
            //设置Toolbar为标题居左类型或标题居中类型
            if (titleAlign == 1) {
                toolbar.applyToolbarType(1)
            } else {
                toolbar.applyToolbarType(0)
            }
            applyToolbarColors(toolbar)
        }
    }

    /**
     * Refresh toolbar menu items
     */
    fun refreshMenu() {
        // Clearing first means buildMenuItems always starts from an empty list.
        menuItems.clear()
        // Overrides may return false to skip pushing the list, and the toolbar then keeps whatever
        // it showed before.
        if (buildMenuItems(menuItems)) {
            toolBar?.setMenuItemList(menuItems)
        }
    }

    /**
     * Please refer to [refreshMenu]
     *
     * @param menuItems
     * @return need toolbar rebind
     */
    open fun buildMenuItems(menuItems: ArrayList<MenuItem2>): Boolean {
        // The item exists only when a title or icon is set; e.g. an empty title and a null navIcon
        // add nothing yet still return true, so the toolbar gets an empty list and its earlier
        // item goes away.
        if (!TextUtils.isEmpty(menuTitle) || navIcon != null) {
            menuItems.add(
                MenuItem2(
                    applicationContext,
                    0,
                    MENU_ITEM_ID,
                    0,
                    menuTitle
                ).apply {
                    setIcon(navIcon)
                    setVisible(menuVisible)
                    setEnabled(menuEnabled)
                }
            )
        }

        return true
    }

    override fun onMenuItemSelected(menuItem: MenuItem2): Boolean {
        // Other ids return false so the caller treats the selection as unhandled.
        if (menuItem.getItemId() == MENU_ITEM_ID) {
            onMenuItemClicked(menuItem)
            return true
        }
        return false
    }

    /**
     * Override it to handle menu item clicks
     *
     * @param menuItem
     */
    open fun onMenuItemClicked(menuItem: MenuItem2) {}

    override fun observerName(): String {
        return ""
    }

    override fun onEvent(event: String, eventArgs: Bundle) {
    }

    override fun events(): Array<String> {
        return arrayOf()
    }



    /**
     * Keeps the toolbar menu in step with options menu invalidation.
     */
    override fun invalidateOptionsMenu() {
        super.invalidateOptionsMenu()
        refreshMenu()
    }

    /**
     * Final so subclasses describe their menu through buildMenuItems; creating the options menu
     * triggers a toolbar menu rebuild.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        refreshMenu()
        return super.onCreateOptionsMenu(menu)
    }


    override fun setContentView(layoutResID: Int) {
        val contentView = findViewById<FrameLayout>(android.R.id.content)
        contentView?.removeAllViews()
        val inflatedView: View = inflater.inflate(R.layout.billimport_activity_base_toolbar_layout, null)
        val layoutToInflate = inflatedView as ViewGroup
        // Inflating against the wrapper without attaching gives the root layout params from that
        // parent before deciding whether to wrap.
        val mChildView: View? = inflater.inflate(layoutResID, layoutToInflate, false)
        if (mChildView != null) {
            //have added,don't need to add again
            if (mChildView.findViewById<View>(R.id.toolbar) != null) {
                setContentView(mChildView)
                return
            }
            val mActivityContainer: FrameLayout = layoutToInflate.findViewById(R.id.activity_content)
            // A WebView is nested inside the activity_content frame, so padding applies to the
            // frame; any other root replaces that frame, takes its layout params and becomes the
            // padded container itself.
            if (mChildView is WebView) {
                mActivityContainer.addView(mChildView)
                contentContainer = mActivityContainer
            } else {
                val cacheParams = mActivityContainer.layoutParams
                layoutToInflate.removeView(mActivityContainer)
                // Added at index 0 so it is drawn first, under the wrapper's other children.
                layoutToInflate.addView(mChildView, 0)
                mChildView.layoutParams = cacheParams
                contentContainer = mChildView
            }
            // The View overload finds the toolbar inside the wrapper, sets it without wrapping
            // again and runs setupToolbar.
            setContentView(layoutToInflate)
        } else {
            // Falls back to the framework when inflation returns null.
            super.setContentView(layoutResID)
        }
    }

    /**
     * Example: if 45dp converts to 135px and the status bar is 72px, the toolbar gets top padding
     * 72 and height 207.
     */
    open fun setToolbarStatusBarPaddingAndHeight(view: View?) {
        if (view == null) {
            return
        }
        //获取toolbar的高度
        val toolbarHeight = DimenUtils.dp2px(baseContext, 45f)
        val statusBarHeight: Int = StatusBarUtil.getStatusBarHeight(baseContext)
        view.setPadding(
            view.paddingLeft,
            statusBarHeight,
            view.paddingRight,
            view.paddingBottom
        ) // 设置statusbar高度的padding
        view.layoutParams.height = toolbarHeight + statusBarHeight // 加上statusbar高度
    }

    /**
     * 填充，内容容器被toolbar覆盖的部分
     */
    fun applyContentPadding() {
        // Uses the same 45dp plus status bar sum as the toolbar height so content starts just
        // under the toolbar; toolbarMode 1 sets top padding 0 so content runs beneath it. Left,
        // right and bottom padding are kept.
        contentContainer?.apply {
            if (toolbarMode == 1) {
                setPadding(paddingLeft, 0, paddingRight, paddingBottom)
            } else {
                setPadding(paddingLeft, DimenUtils.dp2px(
                    baseContext,
                    45f
                ) + StatusBarUtil.getStatusBarHeight(
                    baseContext
                ), paddingRight, paddingBottom)
            }
        }
    }

    /**
     * 子类可复写以修改 toolbar 颜色
     */
    open fun applyToolbarColors(toolBar: ToolBar) {
        toolBar.setTextAndIconColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.toolbar_text_color
            )
        )
        toolBar.setToolbarBackgroundColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.white
            )
        )
        // Status bar styling also lives here, so a subclass overriding this method takes over that
        // call too.
        StatusBarHelper.applyStatusBarStyle(window, activityContext)
    }

    /**
     * Resolves the string and goes through the CharSequence overload, so both routes put the title
     * in the toolbar.
     */
    override fun setTitle(@StringRes titleId: Int) {
        setTitle(getString(titleId))
    }

    /**
     * Titles go to the custom toolbar, not the framework title; nothing shows if setupToolbar has
     * not found a ToolBar yet.
     */
    override fun setTitle(title: CharSequence?) {
        if (titleAlign == 1) {
            toolBar?.apply {
                // Applying the type each time keeps the title slot in step with titleAlign.
                applyToolbarType(1)
                setCenterTitle(title)
            }
        } else {
            toolBar?.apply {
                applyToolbarType(0)
                setBackTitle(title)
            }
        }
    }

    /**
     * Same routing as setTitle, for non-null text.
     */
    fun setToolbarTitle(text: CharSequence) {
        if (titleAlign == 1) {
            toolBar?.apply {
                applyToolbarType(1)
                setCenterTitle(text)
            }
        } else {
            toolBar?.apply {
                applyToolbarType(0)
                setBackTitle(text)
            }
        }
    }


    /**
     * Setting a title enables a disabled menu again so the new item can be clicked.
     */
    fun setMenuTitle(menuTitle: CharSequence) {
        this.menuTitle = menuTitle
        if (!menuEnabled) {
            //Force enable menu.
            setMenuEnabled(true)
        }
        //refresh here
        refreshMenu()
    }

    /**
     * Rebuilds at once so the new enabled flag reaches the toolbar item.
     */
    fun setMenuEnabled(enabled: Boolean) {
        menuEnabled = enabled
        refreshMenu()
    }


    /**
     * Same toolbar menu refresh as invalidateOptionsMenu, on the support library path.
     */
    override fun supportInvalidateOptionsMenu() {
        super.supportInvalidateOptionsMenu()
        refreshMenu()
    }

    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Final so subclasses cannot handle items through the framework menu; toolbar items arrive
     * through onMenuItemSelected instead.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun setContentView(view: View?) {
        var view : View?=view
        // Views that already hold a toolbar id are set as they are; otherwise the same wrapping as
        // in the layout overload is applied.
        if (view?.findViewById<View?>(R.id.toolbar) == null) {
            val viewGroup = inflater
                .inflate(R.layout.billimport_activity_base_toolbar_layout, null) as ViewGroup
            val mActivityContainer = viewGroup.findViewById<FrameLayout>(R.id.activity_content)
            if (view is WebView) {
                mActivityContainer.addView(view)
                contentContainer = mActivityContainer
            } else {
                val cacheParams = mActivityContainer.layoutParams
                viewGroup.removeView(mActivityContainer)
                viewGroup.addView(view, 0)
                if (view != null) {
                    view.layoutParams = cacheParams
                }
                contentContainer = view
            }
            view = viewGroup
        }
        super.setContentView(view)
        // Must follow super.setContentView because it looks the toolbar up in the activity's view
        // hierarchy.
        setupToolbar()
    }

    companion object {
        private const val EXTRA_KEY_BASE_ACTIVITY_TITLE_ALIGN = "extra_key_base_activity_title_align"
        /**
         * Marks the single item built in buildMenuItems and matched in onMenuItemSelected.
         */
        private const val MENU_ITEM_ID = 100
    }
}
