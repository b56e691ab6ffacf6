/*
 * Drives the 我的 account page. On creation it shows a locally cached page config right away. It
 * then feeds the disk-cached config and the network config, in that order, through the same
 * binding path. bindPageInfo merges stored marker state into entries, then splits each config into
 * a top section, up to four main entries and a grouped RecyclerView list. The binding field is
 * valid only between onCreateView and onDestroyView, and UI helpers go through withBinding so
 * calls outside that window do nothing. Login and profile events, resume and scrolling re-run the
 * top-section and title-bar logic, and onPause reports the time since the last onResume.
 */
package com.cymevik.aRepayment.ui.main.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.core.model.MinePageEntryInfo
import com.cymevik.aRepayment.databinding.FragmentMineBinding
import com.cymevik.aRepayment.ui.mine.MineItemHelper
import com.cymevik.aRepayment.ui.mine.adapter.MineEntryAdapter
import com.cymevik.repayment.base.analytis.count.NavInstance
import com.cymevik.repayment.base.ui.base.BaseRefreshLazyFragment
import unnamed.AppContext
import unnamed.BaseObserver
import unnamed.AccountHelper
import unnamed.AndroidLifecycleScopeProvider
import unnamed.AppRouter
import unnamed.AppSettings
import unnamed.AutoDispose
import unnamed.CollectionUtils
import unnamed.DimenUtils
import unnamed.DiskCache
import unnamed.EntryStateMerger
import unnamed.EventTracker
import unnamed.TLogger
import unnamed.MineApiService
import unnamed.MineDividerItem
import unnamed.MineEntryItem
import unnamed.MineDataSync
import unnamed.TitleBar
import unnamed.Observable
import unnamed.RouterUtils
import unnamed.RxSchedulers
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.TypeProvider2
import unnamed.UserSession
import unnamed.ViewUtils
import unnamed.RxView
import unnamed.`as`
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class MineFragment : BaseRefreshLazyFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; code that may run outside that window
     * reads it through getBinding or withBinding, which skip the work when it is null.
     */
    private var binding: FragmentMineBinding? = null
    /**
     * Last top-section group passed to bindTopSection, kept even when its list is empty, so
     * refreshTopSection can rebind the name text after the login state changes.
     */
    private var topSection: MinePageEntryInfo.DataBean.ListBeanX? = null
    /**
     * Latest config that came back with code "200"; it stays null until then, and onResume rebinds
     * it on every resume.
     */
    private var pageInfo: MinePageEntryInfo? = null
    private val mApiService = MineApiService()
    /**
     * Makes the page-view event go out only on the first onResume of this fragment instance.
     */
    private var reportedOpen = false
    /**
     * Start of the current visible period; onResume resets it and onPause reports the difference,
     * e.g. resumed at 10,000 ms and paused at 25,000 ms sends a duration of 15,000 ms.
     */
    private var resumeTimeMillis: Long = System.currentTimeMillis()

    // 根据事件类型更新相应的数据或UI
    override fun onEvent(type: String?, data: Bundle?) {
        when (type) {
            "com.cymevik.aRepayment.clearAllData" -> {
                // 清理所有数据后，结束当前页面
                hostActivity.finish()
            }

            "com.cymevik.aRepayment.userLoginSuccess" -> {
                // A successful login re-runs the whole cache-then-network load, which also starts
                // the user-info sync inside loadPageConfig.
                loadPageConfig()
            }

            "com.cymevik.aRepayment.userUpdateAvatar", "com.cymevik.aRepayment.userUpdateInfo" -> {
                // 用户信息更新后刷新顶部信息 (头像、电话等)
                refreshTopSection()
            }
        }
    }

    // 返回关注的扩展事件类型
    override fun getExtraEventTypes(): Array<String> {
        // The types returned here are the extra ones this fragment asks to receive in onEvent.
        return arrayOf(
            "com.cymevik.aRepayment.userUpdateAvatar",
            "com.cymevik.aRepayment.userUpdateInfo",
            "com.cymevik.aRepayment.closeAllActivity",
            "com.cymevik.aRepayment.clearAllData",
            "com.cymevik.aRepayment.mine.feedback.fetchStatusFinish",
            "com.cymevik.aRepayment.userLoginSuccess"
        )
    }

    // 获取并返回当前的 FragmentMineBinding 实例
    private fun getBinding(): FragmentMineBinding? {
        return binding
    }

    // 创建一个圆形的背景 Drawable，用作图标加载时的占位图和错误图
    private fun createCornerBackground(): Drawable {
        // Width, height and radius all come from the same 50.625dp value, so the drawable is a
        // circle; each call builds a new Drawable, so the placeholder and the error image share no
        // state.
        return createBackground(
            R.color.new_color_E9EEFE,
            DimenUtils.dip2px(AppContext.getContext(), 50.625),
            DimenUtils.dip2px(AppContext.getContext(), 50.625),
            DimenUtils.dip2px(AppContext.getContext(), 50.625) / 2f
        )
    }

    // 根据颜色、宽度、高度和半径创建一个圆形的背景 Drawable
    private fun createBackground(
        @ColorRes color: Int, width: Int, height: Int, radius: Float
    ): Drawable {
        // With the OVAL shape the drawable fills its bounds with an ellipse and cornerRadius has
        // no visible effect; equal width and height make it a circle.
        val shape = GradientDrawable().apply {
            setColor(resources.getColor(color))
            this.shape = GradientDrawable.OVAL
            setBounds(0, 0, width, height)
            this.cornerRadius = radius
        }
        return shape
    }

    // 绑定页面数据到 UI 组件
    private fun bindPageInfo(info: MinePageEntryInfo?) {
        // Null info, or info whose data or group list is null or empty, leaves the current UI
        // untouched, so an empty cache item does not clear what is already shown.
        val safeInfo = info?.takeIf { !CollectionUtils.isEmpty(it.data?.list) }
        if (safeInfo == null) {
            return
        }
        // Markers are merged before any binding, so the badges set below already see the merged
        // state.
        markRedPoints(safeInfo)
        val listData = safeInfo.data.list
        var hasFooterLayout = false
        val list = mutableListOf<MinePageEntryInfo.DataBean.ListBeanX>()
        listData.forEach {
            // Groups are chosen by display name, e.g. groups [顶部区域, 主推功能区 with 3 items, 设置] bind
            // the top section and three main entries, and pass only 设置 on to the list.
            when (it.name) {
                "顶部区域" -> {
                    bindTopSection(it)
                }

                "主推功能区" -> {
                    // An empty main-function group counts as absent, so the footer gets hidden
                    // below.
                    if (it.list.size > 0) {
                        hasFooterLayout = true
                        bindMainFunctionSection(it)
                    }
                }

                else -> {
                    list.add(it)
                }
            }
        }
        // 没有主推功能区时隐藏顶部入口区域
        if (!hasFooterLayout)
            withBinding {
                ViewUtils.hide(it.footerLayout)
            }
        // 绑定列表项
        bindEntryList(list)
    }

    // 设置滚动监听器，用于处理顶部栏的显示与隐藏
    private fun setupScrollListener() {
        // The title bar starts hidden and without its left view; after this, only the scroll
        // callback toggles it.
        val navTitleBarHelper = TitleBar(hostActivity as FragmentActivity, findView(R.id.root_layout))
        navTitleBarHelper.leftView.visibility = View.GONE
        navTitleBarHelper.setVisible(false)
        // Threshold in pixels, e.g. at density 3 this is 210px, so scrollY 211 shows the title and
        // scrollY 210 hides it.
        val height: Int = DimenUtils.dp2px(70f)
        val binding = getBinding()
        // If the view is already gone, no listener is attached and the title bar stays hidden.
        binding?.let {
            it.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                onPageScrolled(
                    height, navTitleBarHelper, view, scrollX, scrollY, oldScrollX, oldScrollY
                )
            })
        }
    }

    // 页面滚动时的回调
    private fun onPageScrolled(
        height: Int,
        navTitleBarHelper: TitleBar,
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // 当垂直滚动距离大于70dp时，显示导航栏背景和标题
        if (scrollY > height) {
            navTitleBarHelper.setVisible(true)
            navTitleBarHelper.setTitle("我的")
        } else {
            // 否则隐藏导航栏背景和标题
            navTitleBarHelper.setVisible(false)
            navTitleBarHelper.setTitle("")
        }
    }


    // 加载页面配置信息：先读缓存，再请求网络
    private fun loadPageConfig() {
        // Falls back to an empty MinePageEntryInfo when nothing is stored, so the stream always
        // has an item to emit; onResult then filters that item through its code check.
        val cacheObservable = Observable.fromCallable {
            val data = DiskCache.get(hostContext, "mine_page_config").getAsObject("key_mine_page_config")
            if (data == null) MinePageEntryInfo() else data
        }
        val netObservable = mApiService.getMinePageEntryInfo()
            .compose(RxSchedulers.schedulersTransformer())
        // concat subscribes to the network call only after the cache item completes, so onResult
        // runs first with cached data and then with the fresh response; the stream fails if no
        // item arrives within one minute of subscribing or of the previous item.
        val observable = Observable.concat(cacheObservable, netObservable)
            .timeout(1L, TimeUnit.MINUTES)
        // Disposes the subscription at ON_DESTROY, so a late network result is not delivered after
        // that.
        val provider = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
        observable.`as`(AutoDispose.autoDisposable(provider)).subscribe(object :
            BaseObserver<Any>() {
            override fun onResult(value: Any) {
                TLogger.debug("NewMineFragment") { "我的页面配置信息：$value" }
                val info = value as MinePageEntryInfo
                // Any code other than "200" stops here: a null or empty code is dropped silently,
                // and a non-empty one is shown in a toast.
                if (info.code != "200") {
                    if (StringUtils.isNotEmpty(info.code)) {
                        ToastUtils.show("数据请求异常 - " + info.code)
                    }
                    return
                }
                // Both cached and network items that pass the check are written back; a cached
                // item simply rewrites itself.
                Observable.runAsync {
                    // 缓存配置数据，供下次读取
                    DiskCache.get(hostContext, "mine_page_config")
                        .put("key_mine_page_config", info)
                }
                pageInfo = info
                bindPageInfo(info)
            }

        })

        // These syncs start right after subscribing and do not wait for the config stream.
        if (AccountHelper.isLoggedIn()) {
            AccountHelper.syncUserInfo()
        }

        MineDataSync.sync()

    }

    // 处理登录状态检查和页面跳转的统一逻辑
    private fun trackLoginAndNavigate() {
        val loginStatus: String
        if (AccountHelper.isLoggedIn()) {
            // 已登录，跳转到个人中心
            loginStatus = "已登录"
            AppRouter.openPersonalCenter(hostContext)
        } else {
            // 未登录，跳转到登录页面
            loginStatus = "未登录"
            NavInstance.getInstance().setpNav("My_reg")
            AppRouter.openUserLoginForResult(hostActivity, 100)
        }
        val contentText = String.format("我的页面_个人中心_%s", loginStatus)
        EventTracker.click(contentText).send()
    }

    // 用缓存中相同 code 的条目同步业务标记
    private fun markRedPoints(info: MinePageEntryInfo?) {
        // Entries are changed in place. When an entry's mark allows business marks and
        // cachedBeansByCode holds an entry with the same code, EntryStateMerger merges the stored
        // one into it, e.g. code "coupon" with an enabled mark and a stored "coupon" is merged,
        // while a code with no stored entry is left as is.
        info?.takeIf { !CollectionUtils.isEmpty(it.data?.list) }
            ?.let {
                it.data.list.forEach { groupBean ->
                    if (CollectionUtils.isEmpty(groupBean.list)) {
                        // 如果列表为空，跳过该分组
                        return@forEach
                    }
                    groupBean.list.forEach { bean ->
                        // 判断是否业务标记可用，并获取缓存的 Bean
                        if (MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean.isBusinessMarkEnable(bean.mark)
                            && cachedBeansByCode[bean.code] != null
                        ) {
                            EntryStateMerger.merge(bean, cachedBeansByCode[bean.code]!!)
                        }
                    }
                }
            }
    }

    // 按 code 缓存的带有业务标记的条目
    private val cachedBeansByCode =
        ConcurrentHashMap<String, MinePageEntryInfo.DataBean.ListBeanX.ListBean>()

    // 一个辅助函数，用于安全地执行绑定操作
    private fun withBinding(block: (FragmentMineBinding) -> Unit) {
        // UI helpers go through here, so calls made after onDestroyView do nothing instead of
        // throwing.
        getBinding()?.let { block(it) }
    }

    // 监听个人中心入口的点击事件
    @SuppressLint("CheckResult")
    private fun observeRefreshEvents() {
        // 检查绑定是否为空，并获取绑定对象
        withBinding { binding ->
            RxView.clicks(binding.entryCards.root).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe { trackLoginAndNavigate() }
        }
    }

    // 显示本地的页面信息
    private fun showCachedPageInfo() {
        // Bound synchronously at creation, so the page has content before the streamed cache and
        // network items arrive.
        bindPageInfo(mApiService.getCachedMinePageEntryInfo())
    }

    // 绑定顶部入口视图
    @SuppressLint("CheckResult")
    private fun bindTopEntry(entryRoot: View, bean: MinePageEntryInfo.DataBean.ListBeanX.ListBean?) {
        // 如果 bean 为空或标记为关闭，则隐藏视图并返回
        if (bean == null || bean.isBusinessCloseEntry()) {
            ViewUtils.hide(entryRoot)
            return
        }
        ViewUtils.makeInvisible(entryRoot)

        // 查找视图组件
        val iconView = entryRoot.findViewById<ImageView>(R.id.mineTopEntryImg)
        val titleView = entryRoot.findViewById<TextView>(R.id.mineTopEntryTitleTv)
        val redPointView = entryRoot.findViewById<View>(R.id.mineTopEntryRedpointView)
        val noticeView = entryRoot.findViewById<ImageView>(R.id.mineTopEntryNoticeImg)
        ViewUtils.show(entryRoot)
        // The placeholder and the error image each get their own circle from
        // createCornerBackground; ARGB_8888 keeps full color depth for the icon.
        Glide.with(hostContext)
            .load(bean.iconUrl)
            .apply(
                RequestOptions().format(
                    DecodeFormat.PREFER_ARGB_8888
                ).placeholder(createCornerBackground())
                    .error(createCornerBackground())
            )
            .into(iconView)
        // 设置标题文本
        titleView.text = bean.title
        // 设置点击监听器，处理点击事件
        RxView.clicks(entryRoot).throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe { onEntryClicked(bean, redPointView, noticeView, it) }

        // 设置红点和角标的显示
        MineItemHelper.updateMarkBadge(bean, redPointView, noticeView)
    }

    // 当点击入口条目时调用，跳转、打点以及检测是否需要清理业务标记
    private fun onEntryClicked(
        bean: MinePageEntryInfo.DataBean.ListBeanX.ListBean,
        redPoint: View,
        noticeView: ImageView,
        o: Any
    ) {
        RouterUtils.routeUrl(
            hostContext, bean.skipUrl
        )
        if (MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean.isClickGone(bean.mark)) {
            ViewUtils.hide(redPoint)
            ViewUtils.hide(noticeView)
            // The shown flag is keyed by extraId followed by the skipUrl hash, e.g. extraId 7 with
            // hash 12345 gives "712345", and a null skipUrl gives "7null".
            AppSettings.setMineNewVersionRedpointShown(
                true, bean.extraId.toString() + bean.skipUrl?.hashCode()
            )
        }

        // A null title still produces the label 我的页面_ with an empty suffix.
        val labelText = String.format("我的页面_%s", bean.title ?: "")
        EventTracker.trackClick(labelText)

    }

    // 绑定入口列表到 RecyclerView
    private fun bindEntryList(list: List<MinePageEntryInfo.DataBean.ListBeanX>) {
        withBinding { binding ->
            if (CollectionUtils.isEmpty(list)) {
                ViewUtils.hide(binding.recyclerView)
                return@withBinding
            }
            ViewUtils.show(binding.recyclerView)
            val items = ArrayList<TypeProvider2>()
            // Groups are flattened into rows, e.g. A(2 items), B(0), C(1) give A1, A2, divider,
            // C1: empty groups add nothing and the last index gets no divider.
            for (i in list.indices) {
                if (!CollectionUtils.isEmpty(list[i].list)) {
                    for (bensBean in list[i].list) {
                        items.add(
                            MineEntryItem(
                                bensBean
                            )
                        )
                    }
                    // 如果不是最后一个分组，添加一个间隔线
                    if (i < list.size - 1) {
                        items.add(MineDividerItem())
                    }
                }
            }
            // A fresh layout manager and adapter are set on each bind, so earlier items are
            // replaced entirely.
            binding.recyclerView.layoutManager =
                LinearLayoutManager(hostContext)
            binding.recyclerView.setHasFixedSize(true)
            // Nested scrolling is off, so the outer NestedScrollView handles all scrolling and the
            // title-bar threshold follows the whole page.
            binding.recyclerView.isNestedScrollingEnabled = false
            binding.recyclerView.adapter =
                MineEntryAdapter(hostContext, items)
        }
    }

    // 绑定顶部区域数据
    @SuppressLint("CheckResult")
    private fun bindTopSection(info: MinePageEntryInfo.DataBean.ListBeanX?) {
        topSection = info
        if (CollectionUtils.isEmpty(info?.list)) {
            return
        }
        // Only the first entry of the top group drives the name text and its color.
        val entry = info!!.list[0]
        withBinding { binding ->
            if (AccountHelper.isLoggedIn()) {
                binding.nameText.text = ""
                ViewUtils.hide(binding.nameText)
            } else {
                binding.nameText.text = entry.desc2
                ViewUtils.show(binding.nameText)
            }
            RxView.clicks(binding.actionLayout).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe {
                    trackLoginAndNavigate()
                    EventTracker.trackClick("UserCenter_Men")
                }
            // "0" picks the light text color; any other value, null included, picks the dark one.
            if ("0" == entry.color) {
                binding.nameText.setTextColor(resources.getColor(R.color.mine_light_color))
            } else {
                binding.nameText.setTextColor(resources.getColor(R.color.mine_dark_color))
            }
        }
    }

    // 绑定主推功能区数据，最多四个顶部入口
    @SuppressLint("CheckResult")
    private fun bindMainFunctionSection(info: MinePageEntryInfo.DataBean.ListBeanX?) {
        withBinding { binding ->
            if (info != null && !CollectionUtils.isEmpty(info.list)) {
                // Four fixed slots take entries 0 to 3 in order, and getOrNull gives null past the
                // end, which hides that slot, e.g. three entries show orders, coupons and wallet
                // and hide cards; entries after the fourth are not shown.
                binding.footerLayout.visibility = View.VISIBLE
                val first = binding.entryOrders.root
                bindTopEntry(first, info.list.getOrNull(0))
                val second = binding.entryCoupons.root
                bindTopEntry(second, info.list.getOrNull(1))
                val third = binding.entryWallet.root
                bindTopEntry(third, info.list.getOrNull(2))
                val fourth = binding.entryCards.root
                bindTopEntry(fourth, info.list.getOrNull(3))
            } else {
                binding.footerLayout.visibility = View.GONE
            }
        }
    }

    // 刷新顶部区域的UI数据，根据登录状态更新显示
    private fun refreshTopSection() {
        // The login-state views are updated first, then bindTopSection runs. For logged-out users
        // it may show nameText again when a stored top section has entries; with no stored
        // entries, nameText stays hidden.
        withBinding { binding ->
            if (!AccountHelper.isLoggedIn()) {
                // 未登录状态
                binding.phoneText.text = "未登录"
                binding.avatarView.setImageResource(R.mipmap.ic_avatar)
                ViewUtils.makeInvisible(binding.balanceText)
                ViewUtils.hide(binding.nameText)
                ViewUtils.hide(binding.divider)
            } else {
                // 已登录状态
                val phoneValue = UserSession.getCurrentUserPhoneNo()
                binding.phoneText.text =
                    if (StringUtils.isNotEmpty(phoneValue)) phoneValue else "······"
                ViewUtils.hide(binding.balanceText)
                binding.avatarView.setImageResource(R.mipmap.ic_avatar_login)
            }
        }
        bindTopSection(topSection)
    }

    override fun onLazyLoad() {
        // 延迟加载时不需要执行特定逻辑
    }

    // 初始化数据和UI组件
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Listeners are set up first, then the synchronous cache bind, then the stream; the
        // binding exists by now because onCreateView has already run.
        super.onActivityCreated(savedInstanceState)
        // 设置滚动监听器
        setupScrollListener()
        // 监听个人中心入口点击
        observeRefreshEvents()
        // 显示本地页面信息
        showCachedPageInfo()
        // 加载页面配置
        loadPageConfig()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    // 当视图被销毁时调用，清除绑定
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets withBinding skip later callbacks, such as a network result
        // that arrives between onDestroyView and ON_DESTROY.
        binding = null
    }

    // Fragment 暂停时调用，上报页面停留时长
    override fun onPause() {
        super.onPause()
        val durationMs = System.currentTimeMillis() - resumeTimeMillis
        val labelMessage = "我的页面_离开"
        EventTracker.trackLeave(labelMessage)
            .duration(durationMs).send()
    }

    // Fragment 恢复时调用，刷新页面并上报首次曝光
    override fun onResume() {
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
        // Every resume refreshes the login-dependent views and rebinds the last good config;
        // before the first success pageInfo is null, and bindPageInfo returns at once.
        refreshTopSection()
        bindPageInfo(pageInfo)
        if (!reportedOpen) {
            reportedOpen = true
            EventTracker.trackView("我的页面")
        }
    }

    companion object
}
