/*
 * Builds the "mine" page from a config made of named sections: a header section, a featured
 * section filling up to four top-entry slots, and all remaining sections flattened into one
 * RecyclerView list. onActivityCreated draws the repository's cached config first and then calls
 * loadMinePage, whose stream reads the config saved in preferences and requests it from the
 * network. Each response with code "200" is saved back to preferences, kept in minePageInfo and
 * passed to renderPage, and onResume redraws from minePageInfo. Views are reached only through
 * binding, which exists between onCreateView and onDestroyView. Bus events reload the page,
 * refresh the header or finish the activity.
 */
package com.beltezo.sms.ui.main.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenritra.base.analytis.count.NavInstance
import com.fenritra.base.ui.base.BaseRefreshLazyFragment
import com.beltezo.core.model.MinePageEntryInfo
import com.beltezo.core.model.MinePageEntryInfo.DataBean.ListBeanX
import com.beltezo.core.model.MinePageEntryInfo.DataBean.ListBeanX.ListBean
import com.beltezo.core.model.MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean
import com.beltezo.sms.databinding.FragmentMineBinding
import com.beltezo.sms.ui.mine.MineEntryMarkHelper
import com.beltezo.sms.ui.mine.adapter.MineEntryAdapter
import com.cymevik.aRepayment.R
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import unnamed.AnalyticsTracker
import unnamed.AppContext
import unnamed.AppLog
import unnamed.AutoDisposeObservable
import unnamed.AutoDisposeUtil
import unnamed.BackgroundExecutor
import unnamed.BusinessMarkReporter
import unnamed.CollectionUtil
import unnamed.ConsumerObserver
import unnamed.DeviceInfoProvider
import unnamed.DividerItem
import unnamed.EntryItem
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.LoginNavigator
import unnamed.MarkStore
import unnamed.MinePageRepository
import unnamed.PageTracker
import unnamed.PreferenceHelper
import unnamed.RxHelper
import unnamed.StringUtil
import unnamed.TitleBar
import unnamed.ToastUtil
import unnamed.UrlRouter
import unnamed.ViewClicks
import unnamed.WindowUtil
import unnamed.a9
import unnamed.ba0
import unnamed.dz1
import unnamed.runHide
import unnamed.runShow
import unnamed.runVisible

class MineFragment : BaseRefreshLazyFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so view code goes through runInBinding,
     * which skips its block while this is null.
     */
    var binding: FragmentMineBinding? = null
    private val minePageApi = MinePageRepository()
    private var hasTrackedShow = false
    /**
     * Keyed by entry code; reportBusinessMarks reports an entry only when a value is stored here
     * under that entry's code.
     */
    private val mineEntryCacheMap = ConcurrentHashMap<String, ListBean>()
    /**
     * Last header section seen by bindHeaderSection, kept so refreshHeader can rebind it after a
     * login or profile change without a new config.
     */
    private var topEntryBean: ListBeanX? = null
    /**
     * Last config accepted by loadMinePage; null until the first "200" response, and re-rendered
     * on every onResume.
     */
    private var minePageInfo: MinePageEntryInfo? = null

    /* 页面访问开始事件 */
    private var pageStartTime = System.currentTimeMillis()

    companion object {
        private const val TITLE_BAR_OFFSET = 8

        fun create(): MineFragment {
            return MineFragment()
        }
    }

    override fun onFirstVisible() {
    }

    /**
     * A login reloads the whole config, avatar or info updates only redraw the header, and
     * clearing all data finishes the host activity.
     */
    override fun onEvent(event: String?, bundle: Bundle?) {
        when (event) {
            "com.beltezo.userLoginSuccess" -> {
                loadMinePage()
            }
            "com.beltezo.userUpdateAvatar",
            "com.beltezo.userUpdateInfo" -> {
                refreshHeader()
            }
            "com.beltezo.clearAllData" -> {
                mActivity.finish()
            }
        }
    }

    override fun eventNames(): Array<String> {
        return arrayOf(
            "com.beltezo.userUpdateAvatar",
            "com.beltezo.userUpdateInfo",
            "com.beltezo.sms.closeAllActivity",
            "com.beltezo.clearAllData",
            "com.beltezo.sms.mine.feedback.fetchStatusFinish",
            "com.beltezo.userLoginSuccess"
        )
    }

    /**
     * A new drawable is built on every read: a circle in the default background color, 50.625dp
     * wide and high, with the radius set to half that pixel size (100 px gives 50f). It serves as
     * both placeholder and error image for top-entry icons.
     */
    private val topEntryBackground: Drawable
        get() = createRoundedDrawable(
            R.color.finance_default_bg_color,
            WindowUtil.dipToPx(AppContext.get(), 50.625),
            WindowUtil.dipToPx(AppContext.get(), 50.625),
            WindowUtil.dipToPx(AppContext.get(), 50.625) / 2f
        )

    /**
     * 创建圆形背景
     */
    private fun createRoundedDrawable(
        colorRes: Int,
        width: Int,
        height: Int,
        radius: Float,
    ): Drawable {
        // Fills the shape with the given color resource and fixes its bounds to width by height
        // pixels starting at the origin.
        val drawable = GradientDrawable()
        drawable.setColor(resources.getColor(colorRes))
        drawable.shape = GradientDrawable.OVAL //圆形填充
        drawable.setBounds(0, 0, width, height)
        drawable.cornerRadius = radius //圆角填充
        return drawable
    }

    private fun renderPage(minePageInfo: MinePageEntryInfo?) {
        // A null config or an empty section list returns early, so the views already drawn stay as
        // they are.
        if (minePageInfo == null || CollectionUtil.isEmpty(minePageInfo.data?.list)) {
            return
        }
        // Marks are reported on every render, including each re-render from onResume.
        reportBusinessMarks(minePageInfo)
        val minePageCfgList = minePageInfo.data.list
        // Becomes true only when a non-empty featured section is bound; if none is, the whole
        // top-entry area is hidden below.
        var flag = false
        val minePageCfgList1 = ArrayList<ListBeanX>()
        for (i in minePageCfgList.indices) {
            val curCfg = minePageCfgList[i].name
            // Sections are matched by exact name. For [header, featured with 3 entries, A, B], the
            // header and the featured slots are bound, flag becomes true, and A and B go to
            // renderEntryList in that order.
            when (curCfg) {
                "顶部区域" -> {
                    bindHeaderSection(minePageCfgList[i])
                }
                // 第二部分
                "主推功能区" -> {
                    val bwCfg = minePageCfgList[i].list
                    if (bwCfg.size > 0) {
                        bindSecondSection(minePageCfgList[i])
                        flag = true
                    }
                }
                else -> {
                    minePageCfgList1.add(minePageCfgList[i])
                }
            }
        }

        if (!flag) {
            runInBinding { it.topEntryRootView.runHide() }
        }

        renderEntryList(minePageCfgList1)
    }

    private fun initTitleBarScroll() {
        val activity = mActivity as FragmentActivity
        val view = findViewById(R.id.common_titlebar)
        val titleBar = TitleBar(activity, view)
        titleBar.setOffset(TITLE_BAR_OFFSET)
        titleBar.hideBar()
        // 70dp converted to pixels is the threshold: scrolling past it shows the bar titled "我的";
        // at or above the top of it, the bar is hidden and its title cleared.
        val vScroll = WindowUtil.dpToPx(70f)
        // No listener is attached if the view binding is already gone.
        binding?.mineScrollView?.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > vScroll) {
                titleBar.showBar()
                titleBar.setTitle("我的")
            } else {
                titleBar.hideBar()
                titleBar.setTitle("")
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun loadMinePage() {
        // The stream is given two sources: the config saved under "key_mine_page_config", read in
        // the background with an empty MinePageEntryInfo when nothing is saved, and the network
        // request moved through RxHelper.io2mainThread.
        val merge = dz1.h(
            BackgroundExecutor.fromCallable {
                PreferenceHelper.of(mContext, "mine_page_config").getObject("key_mine_page_config")
                    ?: MinePageEntryInfo()
            },
            minePageApi.getMinePageEntry()
                .g(RxHelper.io2mainThread())
        ).T(1L, TimeUnit.MINUTES)
        // The subscription is scoped with AutoDisposeUtil to this fragment's
        // Lifecycle.Event.ON_DESTROY.
        val disposable = merge.d(
            AutoDisposeUtil.autoDisposable(
                a9.j(
                    this,
                    Lifecycle.Event.ON_DESTROY
                )
            )
        ) as AutoDisposeObservable<Any>
        disposable.subscribe(object : ConsumerObserver<Any>() {
            override fun onNext(value: Any) {
                AppLog.debug("NewMineFragment") {
                    "我的页面配置信息：$value"
                }
                // Every emitted value is cast to MinePageEntryInfo; both sources produce that
                // type.
                val minePageConfig = value as MinePageEntryInfo
                // A non-"200" code shows a toast with the code only when the code is non-blank; a
                // blank code returns silently, and in both cases nothing is saved or rendered.
                if (minePageConfig.code != "200") {
                    if (StringUtil.isNotEmpty(minePageConfig.code)) {
                        ToastUtil.show("数据请求异常 - ${minePageConfig.code}")
                    }
                    return
                }
                // Saving runs off the main thread, so the next preference read finds this config
                // while rendering proceeds immediately.
                BackgroundExecutor.execute {
                    PreferenceHelper.of(mContext, "mine_page_config")
                        .putObject(
                            "key_mine_page_config",
                            minePageConfig
                        )
                }
                minePageInfo = minePageConfig
                renderPage(minePageConfig)
            }
        })

        // Runs regardless of the config result, refreshing user info only for a logged-in user.
        if (DeviceInfoProvider.isLogin()) {
            DeviceInfoProvider.refreshUserInfo()
        }

        PageTracker.track()
    }

    /**
     * Logged-in users open the user center; others get the "My_reg" nav source and the login
     * screen with request code 100. The click is then reported, e.g. "我的页面_个人中心_已登录".
     */
    private fun onProfileClicked() {
        var text: String
        if (DeviceInfoProvider.isLogin()) {
            LoginNavigator.openUserCenter(mContext)
            text = "已登录"
        } else {
            NavInstance.getInstance().setpNav("My_reg")
            LoginNavigator.openLogin(mActivity, 100)
            text = "未登录"
        }
        text = String.format("我的页面_个人中心_%s", text)
        AnalyticsTracker.buildClick(text).send()
    }

    /**
     * Every entry in every section is checked; sections with empty lists are skipped, and an entry
     * is reported only if its mark enables business marks and mineEntryCacheMap holds its code.
     */
    private fun reportBusinessMarks(model: MinePageEntryInfo?) {
        val businessMarkList = model?.data?.list
        if (CollectionUtil.isEmpty(businessMarkList)) {
            return
        }

        businessMarkList!!.forEach { markList ->
            if (CollectionUtil.isEmpty(markList.list)) {
                return@forEach
            }
            markList.list!!.forEach { cfg ->
                // 满足埋点条件
                if (!MarkBean.isBusinessMarkEnable(cfg.mark) || mineEntryCacheMap.get(cfg.code) == null) {
                    return@forEach
                }
                BusinessMarkReporter.report(cfg, mineEntryCacheMap[cfg.code]!!)
            }
        }
    }

    /**
     * Lets callbacks that fire after onDestroyView run without touching released views.
     */
    private fun runInBinding(block: (FragmentMineBinding) -> Unit) {
        binding?.run(block)
    }

    @SuppressLint("CheckResult")
    private fun bindProfileClicks() {
        // Clicks anywhere on the profile root lead to onProfileClicked.
        runInBinding {
            ViewClicks.clicks(it.profileRootView)
                .R(1, TimeUnit.SECONDS)
                .J { onProfileClicked() }
        }
    }

    private fun loadCachedPage() {
        // Drawing the repository's cached config first shows content before the network responds;
        // a null cache renders nothing.
        val cachedInfo = minePageApi.getCachedMinePageEntry()
        renderPage(cachedInfo)
    }

    @SuppressLint("CheckResult")
    private fun bindTopEntryView(
        topEntryRoot: View,
        minePageCfg: ListBean?,
    ) {
        // An empty slot or an entry closed for business hides its view.
        if (minePageCfg == null || minePageCfg.isBusinessCloseEntry) {
            topEntryRoot.runHide()
            return
        }
        topEntryRoot.runVisible()
        val entryIcon = topEntryRoot.findViewById<ImageView>(R.id.mineTopEntryImg)
        val entryTitle = topEntryRoot.findViewById<TextView>(R.id.mineTopEntryTitleTv)
        val entryRedpoint = topEntryRoot.findViewById<View>(R.id.mineTopEntryRedpointView)
        val entryNotice = topEntryRoot.findViewById<ImageView>(R.id.mineTopEntryNoticeImg)
        topEntryRoot.runShow()

        val options = ImageOptions()
            .format(ba0.PREFER_ARGB_8888)
            .placeholder(topEntryBackground)
            .error(topEntryBackground)
        ImageLoader.with(mContext)
            .load(minePageCfg.iconUrl)
            .apply(options)
            .into(entryIcon)

        entryTitle.text = minePageCfg.title
        ViewClicks.clicks(topEntryRoot)
            .R(500, TimeUnit.MILLISECONDS)
            .J {
                // When the mark disappears on click, the red point and notice are hidden and the
                // click is stored under extraId followed by the skipUrl hash: extraId 12 and hash
                // 345 give "12345", and a null skipUrl gives "12null".
                UrlRouter.route(mContext, minePageCfg.skipUrl)
                // 角标消失
                if (MarkBean.isClickGone(minePageCfg.mark)) {
                    entryRedpoint.runHide()
                    entryNotice.runHide()
                    (minePageCfg.extraId.toString() + minePageCfg.skipUrl?.hashCode()).also { markValue ->
                        MarkStore.saveClicked(true, markValue)
                    }
                }
                AnalyticsTracker.click("我的页面_${minePageCfg.title ?: ""}")
            }
        // Sets the red point and notice from the entry's mark when the slot is bound.
        MineEntryMarkHelper.bindMark(minePageCfg, entryRedpoint, entryNotice)
    }

    /**
     * Flattens sections into adapter items, putting a divider after a section unless it has the
     * last index. For sections with 2, 0 and 1 entries, the items are entry, entry, divider,
     * entry.
     */
    private fun renderEntryList(list: List<ListBeanX>) {
        runInBinding {
            if (CollectionUtil.isEmpty(list)) {
                it.configEntryRecyView.runHide()
                return@runInBinding
            }

            it.configEntryRecyView.runShow()
            val itemList = ArrayList<Any>()
            for (i in list.indices) {
                if (CollectionUtil.isEmpty(list[i].list)) {
                    continue
                }

                for (entry in list[i].list) {
                    itemList.add(EntryItem(entry))
                }

                if (i < list.size - 1) {
                    itemList.add(DividerItem())
                }
            }

            // A new layout manager and adapter are set on each render; nested scrolling is
            // disabled so the outer NestedScrollView scrolls the whole page.
            it.configEntryRecyView.layoutManager = LinearLayoutManager(mContext)
            it.configEntryRecyView.setHasFixedSize(true)
            it.configEntryRecyView.isNestedScrollingEnabled = false
            it.configEntryRecyView.adapter = MineEntryAdapter(mContext, itemList)
        }
    }

    @SuppressLint("CheckResult")
    private fun bindHeaderSection(
        minePageCfg: ListBeanX?,
    ) {

        // Stored before the emptiness check so refreshHeader always rebinds the most recent header
        // section.
        topEntryBean = minePageCfg
        if (CollectionUtil.isEmpty(minePageCfg?.list)) {
            return
        }
        // Only the first entry of the header section is used.
        val data = minePageCfg!!.list[0]
        runInBinding {
            // The description is shown only to logged-out users.
            if (DeviceInfoProvider.isLogin()) {
                it.profileDescTv.text = ""
                it.profileDescTv.runHide()
            } else {
                it.profileDescTv.text = data.desc2
                it.profileDescTv.runVisible()
            }
            ViewClicks.clicks(it.profileRightAreaView)
                .R(1, TimeUnit.SECONDS)
                .J {
                    onProfileClicked()
                    AnalyticsTracker.click("UserCenter_Men")
                }
            val textColor: Int
            // Color "0" selects the light color; any other value, null included, selects the dark
            // one.
            if ("0" == data.color) {
                textColor = resources.getColor(R.color.mine_light_color)
                it.profileDescTv.setTextColor(textColor)
            } else {
                textColor = resources.getColor(R.color.mine_dark_color)
                it.profileDescTv.setTextColor(textColor)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun bindSecondSection(
        minePageCfg: ListBeanX?,
    ) {
        // Slots 1 to 4 take list[0] to list[3]; with 2 entries, slots 3 and 4 get null and are
        // hidden, and entries past the fourth are not shown.
        runInBinding {
            if (minePageCfg == null || CollectionUtil.isEmpty(minePageCfg.list)) {
                it.topEntryRootView.visibility = View.GONE
                return@runInBinding
            }

            it.topEntryRootView.visibility = View.VISIBLE
            bindTopEntryView(it.mineTopEntry1RootView.root, if (minePageCfg.list.size > 0) minePageCfg.list[0] else null)
            bindTopEntryView(it.mineTopEntry2RootView.root, if (minePageCfg.list.size > 1) minePageCfg.list[1] else null)
            bindTopEntryView(it.mineTopEntry3RootView.root, if (minePageCfg.list.size > 2) minePageCfg.list[2] else null)
            bindTopEntryView(it.mineTopEntry4RootView.root, if (minePageCfg.list.size > 3) minePageCfg.list[3] else null)
        }
    }


    /**
     * Logged out shows "未登录", the default icon and the logout subtitle; logged in shows the
     * nickname or "······" when it is empty. The header section is rebound afterwards because
     * description visibility depends on login state.
     */
    private fun refreshHeader() {
        runInBinding {
            if (!DeviceInfoProvider.isLogin()) {
                it.profileNicknameTv.text = "未登录"
                it.profileAvatarImg.setImageResource(R.drawable.new_fenritra_default_icon)
                it.profileLogoutSubTitleTv.runVisible()
                it.profileDescTv.runHide()
                it.profileRedpointView.runHide()
            } else {
                val nickName = DeviceInfoProvider.getNickname();
                it.profileNicknameTv.text = if (!StringUtil.isNotEmpty(nickName)) {
                    "······"
                } else {
                    nickName
                }
                it.profileLogoutSubTitleTv.runHide()
                it.profileAvatarImg.setImageResource(R.drawable.ic_default_login_icon)
            }
        }
        bindHeaderSection(topEntryBean)
    }

    /**
     * The title bar and clicks are set up before either render, and the cached page is drawn
     * before the network load starts.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitleBarScroll()
        bindProfileClicks()
        loadCachedPage() // 加载缓存数据
        loadMinePage() // 加载网络数据
    }

    /**
     * Inflated without attaching; the fragment framework adds the root to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMineBinding.inflate(
            inflater, container, false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        AnalyticsTracker.buildEvent("我的页面_离开")
            .duration(System.currentTimeMillis() - pageStartTime).send()
    }

    /**
     * The page view is reported once per fragment instance, while the header and last config are
     * redrawn on every resume.
     */
    override fun onResume() {
        super.onResume()
        pageStartTime = System.currentTimeMillis()
        refreshHeader()

        renderPage(minePageInfo)

        if (!hasTrackedShow) {
            hasTrackedShow = true
            AnalyticsTracker.pageView("我的页面")
        }
    }

}
