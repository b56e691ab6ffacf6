/*
 * Builds the user-center screen from a server-supplied page config made of named sections, each
 * holding a list of entries. onCreate first renders whatever apiService has cached. loadMinePage
 * then emits a disk-cached copy followed by the network result. Each emission with code "200" is
 * stored in pageInfo, written back to disk and passed to renderPage. renderPage sends the top-area
 * section to bindTopSection, a non-empty main-feature section to bindMainSection's four fixed
 * slots, and the remaining sections to the RecyclerView through showEntryList; onResume and the
 * event handler re-run header and page rendering so login and profile changes show up.
 */
package com.cymevik.aRepayment.ui.mine

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.core.model.MinePageEntryInfo
import com.cymevik.aRepayment.databinding.NewMineActivityBinding
import com.cymevik.aRepayment.ui.mine.adapter.MineEntryAdapter
import com.cymevik.repayment.base.analytis.count.NavInstance
import com.cymevik.repayment.base.ui.base.BasePageStayActivity
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import unnamed.AccountHelper
import unnamed.AndroidLifecycleScopeProvider
import unnamed.AppContext
import unnamed.UserSession
import unnamed.AppRouter
import unnamed.AppSettings
import unnamed.AutoDispose
import com.bumptech.glide.load.DecodeFormat
import unnamed.DiskCache
import unnamed.EntryStateMerger
import unnamed.EventTracker
import unnamed.ListUtil
import unnamed.MineApiService
import unnamed.MineDataSync
import unnamed.MineDividerItem
import unnamed.MineEntryItem
import unnamed.Observable
import unnamed.TitleBar
import com.bumptech.glide.request.RequestOptions
import unnamed.RouterUtils
import unnamed.RxSchedulers
import unnamed.SimpleObserver
import unnamed.StatusBarUtil
import unnamed.StringUtils
import unnamed.TLogger
import unnamed.ToastUtil
import unnamed.TypeProvider2
import unnamed.ViewUtils
import unnamed.RxView
import unnamed.`as`
import com.bumptech.glide.Glide

/**
 * Registered under router path "/app/mine". Screen state lives in pageInfo (last accepted config),
 * mTopSection (last top section) and entryCache (per-code entry state merged into fresh configs).
 */
@Route(path = "/app/mine")
class NewMineActivity : BasePageStayActivity() {

    /**
     * 我的页面配置信息
     */
    private var pageInfo: MinePageEntryInfo? = null
    /**
     * Assigned in onCreate before any helper runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: NewMineActivityBinding

    private lateinit var mLoader: TitleBar
    /**
     * Kept by bindTopSection so refreshUserHeader can rebind the welcome text after login state
     * changes without waiting for a new config.
     */
    private var mTopSection: MinePageEntryInfo.DataBean.ListBeanX? = null
    /**
     * Supplies both the synchronous cached config used by renderCachedInfo and the network
     * Observable used by loadMinePage.
     */
    private val apiService = MineApiService()

    /**
     * 缓存的入口信息
     */
    private val entryCache = ConcurrentHashMap<String, MinePageEntryInfo.DataBean.ListBeanX.ListBean>()

    companion object

    /**
     * 渲染页面信息
     */
    private fun renderPage(configInfo: MinePageEntryInfo?) {
        // A null config, as in onResume before any config has been accepted, renders nothing and
        // leaves the views as they were.
        if (configInfo == null) {
            return
        }
        if (ListUtil.isEmpty(configInfo.data?.list)) {
            return
        }

        // 刷新入口状态
        refreshEntryStates(configInfo)

        // 过滤模块数据
        var isMainShow = false
        val list = configInfo.data!!.list
        val items: MutableList<MinePageEntryInfo.DataBean.ListBeanX> = ArrayList()
        for (i in list.indices) {
            // Sections are matched by display name: the top area and main feature area get
            // dedicated views, and every other section keeps its order as a list group. Example:
            // sections [top, main with 3 entries, A, B] bind the header and three slots, then pass
            // [A, B] to showEntryList.
            when (list[i].name) {
                "顶部区域" -> {
                    bindTopSection(list[i])
                }

                "主推功能区" -> {
                    // An empty main section is skipped, so isMainShow stays false and the footer
                    // is hidden below.
                    if (list[i].list.size > 0) {
                        isMainShow = true
                        bindMainSection(list[i])
                    }
                }

                else -> {
                    items.add(list[i])
                }
            }
        }
        // Hides the footer when no non-empty main section was found; bindMainSection is the place
        // that shows it again.
        if (!isMainShow) {
            ViewUtils.hide(binding.footerLayout)
        }

        // 展示列表信息
        showEntryList(items)

    }

    /**
     * Creates and shows the TitleBar held in mLoader, once per onCreate.
     */
    private fun initLoader() {
        mLoader = TitleBar(this)
        mLoader.show()
    }

    /**
     * 加载我的页面数据
     */
    private fun loadMinePage() {
        // The disk read sits inside fromCallable so it runs only when the stream is subscribed; a
        // missing cache entry yields an empty MinePageEntryInfo instead of null.
        val cache = Observable.fromCallable {
            DiskCache.get(applicationContext, "mine_page_config").getAsObject(
                "key_mine_page_config"
            ) ?: MinePageEntryInfo()
        }

        // concat subscribes to this network source only after the cache source completes, so the
        // cached config renders first and the network result then renders over it.
        val netWork = apiService.getMinePageEntryInfo()
            .compose(RxSchedulers.schedulersTransformer())

        // 先读取缓存，再请求网络
        val repository = Observable.concat(cache, netWork).timeout(
            1L,
            TimeUnit.MINUTES
        )


        // AutoDispose ends the subscription at ON_DESTROY, so a late reply does not reach the
        // views of a destroyed activity.
        repository.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : SimpleObserver<Any>() {
                override fun onNext(value: Any) {
                    TLogger.logDebugLazy("NewMineActivity") { "我的页面配置信息：$value" }
                    // The cast assumes both sources emit MinePageEntryInfo; any other type throws
                    // ClassCastException here.
                    val configInfo = value as MinePageEntryInfo
                    // Only code "200" is accepted. Any other code is dropped, with a toast only
                    // when the code is non-empty, so an object with a null or empty code is
                    // ignored without a message.
                    if ("200" != configInfo.code) {
                        if (StringUtils.isNotEmpty(configInfo.code)) {
                            ToastUtil.show("数据请求异常 - " + configInfo.code)
                        }
                        return
                    }
                    // 存储配置信息
                    Observable.runAsync {
                        // Writes the accepted config back under the same cache name and key read
                        // above, so the next load starts from it.
                        DiskCache.get(
                            applicationContext, "mine_page_config"
                        ).put("key_mine_page_config", configInfo)
                    }

                    // 存储信息
                    pageInfo = configInfo

                    // 渲染信息
                    renderPage(configInfo)
                }
            })

        // The user-info sync and MineDataSync run on every call, including the reload triggered by
        // a login event.
        if (AccountHelper.isLoggedIn()) {
            // 获取用户完整信息
            AccountHelper.syncUserInfo()
        }

        MineDataSync.sync()
    }

    /**
     * 刷新入口状态
     */
    private fun refreshEntryStates(configInfo: MinePageEntryInfo?) {
        if (configInfo == null) {
            return
        }
        if (ListUtil.isEmpty(configInfo.data?.list)) {
            return
        }

        // Walks every entry of every section; when an entry's mark enables business state and
        // entryCache holds the same code, the cached state is merged into the fresh entry.
        for (bean in configInfo.data!!.list) {
            if (ListUtil.isEmpty(bean.list)) {
                continue
            }
            for (child in bean.list) {
                // 业务标记可用时，合并缓存中的入口状态
                if (MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean.isBusinessMarkEnable(child.mark)) {
                    // Entries whose code has no cached counterpart are left unchanged.
                    if (entryCache[child.code] != null) {
                        EntryStateMerger.merge(child, entryCache[child.code]!!)
                    }
                }
            }
        }
    }

    /**
     * throttleFirst keeps only the first click in each one-second window, so a double tap opens a
     * single screen.
     */
    @SuppressLint("CheckResult")
    private fun bindHeaderClick() {
        // 用户信息
        RxView.clicks(binding.headerLayout)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe { onHeaderClick() }
    }

    /**
     * Broadcast event types this screen asks to receive through onEvent.
     */
    override fun getExtraEventTypes(): Array<String> {
        return arrayOf(
            "com.cymevik.aRepayment.userUpdateAvatar",
            "com.cymevik.aRepayment.userUpdateInfo",
            "com.cymevik.aRepayment.closeAllActivity",
            "com.cymevik.aRepayment.clearAllData",
            "com.cymevik.aRepayment.mine.feedback.fetchStatusFinish",
            "com.cymevik.aRepayment.userLoginSuccess"
        )
    }

    /**
     * Logged-in users go to the personal center; otherwise the nav source is set before the login
     * screen opens with request code 100. The click is tracked in both cases.
     */
    private fun onHeaderClick() {
        if (AccountHelper.isLoggedIn()) {
            AppRouter.openPersonalCenter(activityContext)
        } else {
            NavInstance.getInstance().setpNav("My_reg")
            AppRouter.openUserLoginForResult(this, 100)
        }
        EventTracker.trackClick("UserCenter_Head")
    }

    /**
     * Profile updates redraw only the header, clearing data closes the screen, and a successful
     * login reloads the whole config.
     */
    override fun onEvent(eventType: String?, bundle: Bundle?) {
        super.onEvent(eventType, bundle)
        when (eventType) {
            "com.cymevik.aRepayment.userUpdateAvatar",
            "com.cymevik.aRepayment.userUpdateInfo" -> refreshUserHeader()

            "com.cymevik.aRepayment.clearAllData" -> this@NewMineActivity.finish()

            "com.cymevik.aRepayment.userLoginSuccess" -> loadMinePage()
            else -> {}
        }
    }

    /**
     * binding must be set before the helpers touch views, and the cached config renders before
     * loadMinePage starts so the screen has content while the network call runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewMineActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initLoader()
        bindHeaderClick()
        renderCachedInfo()
        loadMinePage()

        // 我的页面
        EventTracker.trackView("我的页面")
    }

    /**
     * Re-renders from pageInfo whenever the screen returns, so login-dependent header text is
     * current.
     */
    override fun onResume() {
        super.onResume()

        refreshUserHeader()
        renderPage(pageInfo)
    }

    override fun closeActivity() {
        super.closeActivity()
        // 我的页面返回
        EventTracker.trackClick("我的页面_返回")
    }

    override fun getPageName(): String {
        return "UserCenterView"
    }

    /**
     * Renders apiService's cached config synchronously; renderPage ignores a null result.
     */
    private fun renderCachedInfo() {
        val configInfo = apiService.getCachedMinePageEntryInfo()

        renderPage(configInfo)
    }

    private fun showEntryList(list: List<MinePageEntryInfo.DataBean.ListBeanX>?) {
        if (ListUtil.isEmpty(list)) {
            ViewUtils.hide(binding.recyclerView)
            return
        }
        ViewUtils.showIfHidden(binding.recyclerView)

        // Each section's entries are flattened into one list, with a divider after a non-empty
        // section unless it is the last. Example: sections with 2, 0 and 3 entries give [e, e,
        // divider, e, e, e].
        val modelList: MutableList<TypeProvider2> = ArrayList()
        // 拼接展示信息
        for (i in list!!.indices) {
            if (ListUtil.isEmpty(list[i].list)) {
                continue
            }
            for (bean in list[i].list) {
                modelList.add(MineEntryItem(bean))
            }
            if (i < list.size - 1) {
                modelList.add(MineDividerItem())
            }
        }
        // A new layout manager and adapter are set on every render instead of updating an existing
        // adapter.
        binding.recyclerView.layoutManager = LinearLayoutManager(activityContext)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = MineEntryAdapter(activityContext, modelList)
    }

    @SuppressLint("CheckResult")
    private fun bindTopSection(section: MinePageEntryInfo.DataBean.ListBeanX?) {
        // Stored before the empty check so a later refreshUserHeader rebinds this same section.
        mTopSection = section
        if (ListUtil.isEmpty(section?.list)) {
            return
        }
        // Only the first entry of the top section is used.
        val bean = section?.list!![0]
        // 用户欢迎语
        if (AccountHelper.isLoggedIn()) {
            // The welcome text from desc2 is shown only to logged-out users.
            binding.nameText.text = ""
            ViewUtils.hide(binding.nameText)
        } else {
            binding.nameText.text = bean.desc2
            ViewUtils.show(binding.nameText)
        }

        // 主菜单
        RxView.clicks(binding.menuLayout)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe {
                onHeaderClick()
                EventTracker.trackClick("UserCenter_Men")
            }

        // color "0" selects white text; any other value, including null, selects black.
        if ("0" == bean.color) {
            binding.nameText.setTextColor(resources.getColor(R.color.textColorWhite))
        } else {
            binding.nameText.setTextColor(resources.getColor(R.color.textColorBlack))
        }
    }

    @SuppressLint("CheckResult")
    private fun bindMainSection(mainSection: MinePageEntryInfo.DataBean.ListBeanX?) {
        if (mainSection == null || ListUtil.isEmpty(mainSection.list)) {
            binding.footerLayout.visibility = View.GONE
            return
        }
        binding.footerLayout.visibility = View.VISIBLE

        // Four fixed slots: entries past the fourth are ignored, and a slot without an entry is
        // hidden. Example: three entries fill slots 1 to 3 and hide slot 4.
        bindTopEntry(binding.topEntry1.root, if (mainSection.list.size > 0) mainSection.list[0] else null)
        bindTopEntry(binding.topEntry2.root, if (mainSection.list.size > 1) mainSection.list[1] else null)
        bindTopEntry(binding.topEntry3.root, if (mainSection.list.size > 2) mainSection.list[2] else null)
        bindTopEntry(binding.topEntry4.root, if (mainSection.list.size > 3) mainSection.list[3] else null)
    }

    @SuppressLint("CheckResult")
    private fun bindTopEntry(contentView: View, entry: MinePageEntryInfo.DataBean.ListBeanX.ListBean?) {
        // Entries flagged as business-closed are hidden the same way as absent ones.
        if (entry == null || entry.isBusinessCloseEntry()) {
            ViewUtils.hide(contentView)
            return
        }
        ViewUtils.show(contentView)

        val icon = contentView.findViewById<ImageView>(R.id.mineTopEntryImg)
        val title = contentView.findViewById<TextView>(R.id.mineTopEntryTitleTv)
        val dot = contentView.findViewById<View>(R.id.mineTopEntryRedpointView)
        val accessory = contentView.findViewById<ImageView>(R.id.mineTopEntryNoticeImg)

        ViewUtils.showIfHidden(contentView)
        // One placeholder serves both loading and error; each read of placeholderDrawable builds a
        // new drawable.
        Glide.with(applicationContext)
            .load(entry.iconUrl)
            .apply(
                RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
            )
            .into(icon)
        title.text = entry.title
        RxView.clicks(contentView)
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                RouterUtils.routeUrl(activityContext, entry.skipUrl)
                // 通用红点点击后自动消失
                if (MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean.isClickGone(entry.mark)) {
                    // 标记为已知晓
                    ViewUtils.hide(dot)
                    ViewUtils.hide(accessory)
                    // Records the red point as seen, keyed by extraId combined with the skip URL's
                    // hash code.
                    AppSettings.setMineNewVersionRedpointShown(
                        true,
                        entry.extraId + entry.skipUrl?.hashCode()
                    )
                }
                // 我的页面入口点击
                EventTracker.trackClick(
                    "我的页面_" + entry.title
                )
            }
        // Sets the dot and accessory from the entry's mark on every bind; the click handler above
        // hides them only for click-gone marks.
        MineItemHelper.updateMarkBadge(entry, dot, accessory)
    }

    private fun refreshUserHeader() {
        val isLogin = AccountHelper.isLoggedIn()
        // Logged out shows placeholder text and the default head icon; logged in loads the avatar
        // with that icon as its error image.
        if (!isLogin) {
            binding.balanceText.text = "未登录"
            binding.avatarImage.setImageResource(R.drawable.personal_center_icon_head_big)
            ViewUtils.show(binding.subtitleText)
            ViewUtils.hide(binding.nameText)
            ViewUtils.hide(binding.divider)
        } else {
            val name: String? = AccountHelper.getDisplayName()
            // An empty display name shows dots instead.
            binding.balanceText.text = if (StringUtils.isNotEmpty(name)) name else "······"
            ViewUtils.hide(binding.subtitleText)
            Glide.with(applicationContext)
                .load(UserSession.getCurrentUserAvatarUrl())
                .apply(
                    RequestOptions().error(R.drawable.personal_center_icon_head_big)
                        .placeholder(placeholderDrawable)
                )
                .into(binding.avatarImage)
        }
        // Rebinds the stored top section so the welcome text follows the current login state.
        bindTopSection(mTopSection)
    }

    /**
     * Width and height are the same dp value converted to pixels, and the radius is half of it.
     */
    private val placeholderDrawable: Drawable
        get() = createCircleDrawable(
            R.color.appBackground,
            StatusBarUtil.dpToPxDouble(AppContext.getContext(), 50.625),
            StatusBarUtil.dpToPxDouble(AppContext.getContext(), 50.625),
            StatusBarUtil.dpToPxDouble(
                AppContext.getContext(),
                50.625
            ) / 2.0f
        )

    private fun createCircleDrawable(
        color: Int,
        width: Int,
        height: Int,
        radius: Float
    ): Drawable {
        val gd = GradientDrawable()
        // color is a resource id such as R.color.appBackground, resolved here to an actual color.
        gd.setColor(resources.getColor(color)) //背景颜色
        gd.shape = GradientDrawable.OVAL
        gd.setBounds(0, 0, width, height)
        gd.cornerRadius = radius
        return gd
    }
}
