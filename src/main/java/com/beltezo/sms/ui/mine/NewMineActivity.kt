/*
 * Shows the "mine" page: a profile header, a row of up to four featured entries and a scrolling
 * list of further entries, all built from a MinePageEntryInfo page config. At creation the locally
 * stored config is bound at once, then a cached and a remote config are requested, and each value
 * with code "200" is written back to the cache, kept in pageInfo and bound. bindPageInfo sorts the
 * config's sections by name into the header, the featured row and the bottom list. onResume and
 * the login broadcasts rebind so the header follows the current login state, and entry clicks
 * route by URL and may hide and record their badge.
 */
package com.beltezo.sms.ui.mine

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
import com.fenritra.base.analytis.count.NavInstance
import com.fenritra.base.ui.base.BasePageStayActivity
import com.beltezo.core.model.MinePageEntryInfo
import com.beltezo.sms.databinding.NewMineActivityBinding
import com.beltezo.sms.ui.mine.adapter.MineEntryAdapter
import com.cymevik.aRepayment.R
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import unnamed.ActivityNavigator
import unnamed.AnalyticsTracker
import unnamed.AppContext
import unnamed.AppLog
import unnamed.BackgroundExecutor
import unnamed.BaseObserver
import unnamed.CollectionUtil
import unnamed.DataCache
import unnamed.DeviceInfoProvider
import unnamed.MarkClickStore
import unnamed.MarkDataMerger
import unnamed.MineApiService
import unnamed.MineDataSync
import unnamed.MineDividerItem
import unnamed.MineEntryItem
import unnamed.SchedulersHelper
import unnamed.StringUtil
import unnamed.TitleBar
import unnamed.ToastUtil
import unnamed.UrlRouter
import unnamed.UserSession
import unnamed.ViewUtils
import unnamed.WindowUtil
import unnamed.a9
import unnamed.au0
import unnamed.ba0
import unnamed.dz1
import unnamed.nl2
import unnamed.sh
import unnamed.tp2

/**
 * Opened through the router path "/app/mine" rather than by class name.
 */
@Route(path = "/app/mine")
class NewMineActivity: BasePageStayActivity() {

    companion object

    private lateinit var binding: NewMineActivityBinding

    private lateinit var loader: TitleBar

    /**
     * Supplies both the locally stored config used for the first bind and the remote config
     * request.
     */
    private val mApiService: MineApiService = MineApiService()

    /**
     * Holds the last config that arrived with code "200"; onResume rebinds it, and it stays null
     * until such a response arrives.
     */
    private var pageInfo: MinePageEntryInfo? = null

    /**
     * Looked up by entry code in bindBusinessMarks; only entries with a business mark and a
     * matching cached bean get merged.
     */
    private val beanCache: ConcurrentHashMap<String, MinePageEntryInfo.DataBean.ListBeanX.ListBean>
            = ConcurrentHashMap<String, MinePageEntryInfo.DataBean.ListBeanX.ListBean>()

    /**
     * Remembered so updateLoginState can rebind the header description when the login state
     * changes without a new config.
     */
    private var topSection: MinePageEntryInfo.DataBean.ListBeanX? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any of the setup steps below, since they all write into
        // its views.
        binding = NewMineActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initLoader()
        setupHeaderClick()
        // Binds the locally stored config first so the page is filled before the cached or remote
        // config arrives.
        loadCachedInfo()
        loadPageConfig()

        AnalyticsTracker.trackView("我的页面")
    }

    override fun onResume() {
        super.onResume()
        updateLoginState()
        // Rebinds the last good config; when pageInfo is still null this does nothing.
        bindPageInfo(pageInfo)
    }

    private fun initLoader() {
        loader = TitleBar(this)
        loader.setup()
    }

    private fun loadCachedInfo() {
        bindPageInfo(mApiService.getLocalMinePageEntryInfo())
    }

    private fun loadPageConfig() {
        val cacheObservable =
            BackgroundExecutor.createObservable {
                // Falls back to an empty MinePageEntryInfo when nothing is stored under this key,
                // so the chain still emits a value.
                DataCache.get(
                    applicationContext,
                    "mine_page_config"
                ).getAsObject("key_mine_page_config") ?: MinePageEntryInfo()
            }

        val remoteObservable = mApiService.getMinePageEntryInfo().g(SchedulersHelper.io2mainThread())
        dz1.h(cacheObservable, remoteObservable).T(1, TimeUnit.MINUTES)
            .d(
                sh.c(
                    a9.j(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .b(object: BaseObserver<Any>() {
                override fun onNext(value: Any) {
                    AppLog.debug("NewMineActivity", { "我的页面配置信息：$value" })
                    // Every value reaching onNext must be a MinePageEntryInfo, or this cast
                    // throws.
                    val entryInfo = value as MinePageEntryInfo
                    // Any code other than "200" stops here without binding; a toast appears only
                    // when the code is non-empty, so an empty code is dropped silently.
                    if (entryInfo.code != "200") {
                        if (StringUtil.isNotEmpty(entryInfo.code)) {
                            ToastUtil.show("数据请求异常 - ${entryInfo.code}")
                        }
                        return
                    }
                    // Writes under the same cache name and key that cacheObservable reads, off the
                    // main thread.
                    BackgroundExecutor.execute {
                        DataCache.get(
                            applicationContext,
                            "mine_page_config"
                        ).put("key_mine_page_config", entryInfo)
                    }
                    pageInfo = entryInfo
                    bindPageInfo(entryInfo)
                }
            })

        // Runs on every call, including the one from the login-success broadcast.
        if (DeviceInfoProvider.isLogin()) {
            DeviceInfoProvider.refreshUserInfo()
        }
        MineDataSync.sync()
    }

    private fun updateLoginState() {
        val isLogin = DeviceInfoProvider.isLogin()
        // Logged out: placeholder name and default avatar, logout subtitle shown, description and
        // red point hidden.
        if (!isLogin) {
            binding.profileNicknameTv.text = "未登录"
            binding.profileAvatarImg.setImageResource(R.drawable.new_fenritra_default_icon)
            ViewUtils.show(binding.profileLogoutSubTitleTv)
            ViewUtils.gone(binding.profileDescTv)
            ViewUtils.gone(binding.profileRedpointView)
        } else {
            val name = DeviceInfoProvider.getNickname()
            // A logged-in user with an empty nickname sees the dotted placeholder instead.
            binding.profileNicknameTv.text = if (StringUtil.isNotEmpty(name)) {
                name
            } else "······"
            ViewUtils.gone(binding.profileLogoutSubTitleTv)

            au0.u(applicationContext)
                .p(UserSession.getAvatarUrl())
                .a(
                    nl2()
                        .j(R.drawable.new_fenritra_default_icon)
                        .Z(buildDefaultBackground())
                ).y0(binding.profileAvatarImg)
        }

        // Must run after the branches above, because the description's visibility depends on login
        // state and this call shows or hides it again.
        bindTopSection(topSection)
    }

    override fun onPageBack() {
        super.onPageBack()
        // 埋点
        AnalyticsTracker.trackClick("我的页面_返回")
    }

    override fun onBroadcastReceived(action: String?, intent: Bundle?) {
        super.onBroadcastReceived(action, intent)
        // Only four of the six registered actions are handled here; closeAllActivity and
        // fetchStatusFinish reach only the superclass call.
        when(action) {
            "com.beltezo.userLoginSuccess" -> {
                // Requests the config again so the page reflects the newly logged-in user.
                loadPageConfig()
            }
            "com.beltezo.clearAllData" -> {
                finish()
            }
            "com.beltezo.userUpdateInfo",
            "com.beltezo.userUpdateAvatar" -> {
                updateLoginState()
            }
        }
    }

    /**
     * 区分顶部区域和底部列表区域
     */
    private fun bindPageInfo(baseInfo: MinePageEntryInfo?) {
        // A null config or one with no sections returns without touching the views, so what was
        // bound before stays on screen.
        baseInfo?.let {
            if (CollectionUtil.isEmpty(it.data?.list)) {
                return
            }
            // 绑定业务角标
            bindBusinessMarks(it)

            var entryInfo = it.data.list
            val entryList = arrayListOf<MinePageEntryInfo.DataBean.ListBeanX>()
            var hasTopEntries = false // 是否包含"主推功能区"
            for (i in entryInfo.indices) {
                val sectionName = entryInfo[i].name
                // If a section name appears twice, the later section overwrites what the earlier
                // one bound.
                if ("顶部区域" == sectionName) {
                    bindTopSection(entryInfo[i])
                } else if ("主推功能区" == sectionName) {
                    // A featured section with an empty list counts as absent, so the featured row
                    // is hidden below.
                    if (entryInfo[i].list.size > 0) {
                        hasTopEntries = true
                        bindTopEntries(entryInfo[i])
                    }
                } else {
                    entryList.add(entryInfo[i])
                }
            }

            // 没有"主推功能区"时，隐藏
            if (!hasTopEntries) {
                // Hides the featured row only when no non-empty featured section was found.
                ViewUtils.gone(binding.topEntryRootView)
            }

            bindEntryList(entryList)
        }
    }

    /**
     * 绑定业务数据角标
     */
    private fun bindBusinessMarks(mineEntryInfo: MinePageEntryInfo?) {
        if (mineEntryInfo != null && !CollectionUtil.isEmpty(
                mineEntryInfo?.data?.list
            )
        ) {
            // Walks every entry of every section; sections without entries are skipped.
            for (box in mineEntryInfo?.data!!.list) {
                if (CollectionUtil.isEmpty(box.list)) {
                    continue
                }
                for (entryBean in box.list) {
                    var itemMark = entryBean.mark
                    val isBusinessTag = MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean.isBusinessMarkEnable(itemMark)
                    if (!isBusinessTag) {
                        // 不是业务红点/角标，忽略
                        continue
                    }
                    var cachedBean = beanCache[entryBean.code]
                    if (cachedBean != null) {
                        MarkDataMerger.merge(entryBean, cachedBean)
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun setupHeaderClick() {
        tp2.a(binding.profileRootView)
            .R(1, TimeUnit.SECONDS)
            .J { openUserCenter() }
    }

    @SuppressLint("CheckResult")
    private fun bindTopSection(section: MinePageEntryInfo.DataBean.ListBeanX?) {
        topSection = section
        if (CollectionUtil.isEmpty(section?.list)) {
            return
        }
        // Only the first item of the top section drives the header description and its colour.
        val topItemEntry = section!!.list!![0]
        // The server description desc2 is shown only to logged-out users; logged-in users get an
        // empty, hidden description.
        if (!DeviceInfoProvider.isLogin()) { // 未登录采用服务端返回
            binding.profileDescTv.text = topItemEntry!!.desc2
            ViewUtils.show(binding.profileDescTv)
        } else {
            binding.profileDescTv.text = ""
            ViewUtils.gone(binding.profileDescTv)
        }

        tp2.a(binding.profileRightAreaView)
            .R(1, TimeUnit.SECONDS)
            .J { onMenClick(Unit) }

        // Colour "0" picks the light colour; any other value, including null, picks the dark
        // colour.
        if ("0" == topItemEntry.color) { // 浅色
            binding.profileDescTv.setTextColor(resources.getColor(R.color.mine_light_color))
        } else { // 深色
            binding.profileDescTv.setTextColor(resources.getColor(R.color.mine_dark_color))
        }
    }

    private fun onMenClick(unit: Unit) {
        openUserCenter()
        AnalyticsTracker.trackClick("UserCenter_Men")
    }

    @SuppressLint("CheckResult")
    private fun bindTopEntries(entry: MinePageEntryInfo.DataBean.ListBeanX?) {
        // A null entry or an empty list hides the whole featured row.
        if (entry == null || CollectionUtil.isEmpty(entry.list)) {
            binding.topEntryRootView.visibility = View.GONE
        } else {
            binding.topEntryRootView.visibility = View.VISIBLE
            // Each of the four slots takes the item at its index or null, so a list of two fills
            // slots 1 and 2 and hides 3 and 4; items past the fourth are not shown.
            bindEntryView(binding.mineTopEntry1RootView.root, if (entry.list.size > 0) entry.list[0] else null)
            bindEntryView(binding.mineTopEntry2RootView.root, if (entry.list.size > 1) entry.list[1] else null)
            bindEntryView(binding.mineTopEntry3RootView.root, if (entry.list.size > 2) entry.list[2] else null)
            bindEntryView(binding.mineTopEntry4RootView.root, if (entry.list.size > 3) entry.list[3] else null)
        }
    }

    @SuppressLint("CheckResult")
    private fun bindEntryView(entryView: View, entry: MinePageEntryInfo.DataBean.ListBeanX.ListBean?) {
        // A missing entry or one flagged isBusinessCloseEntry hides its slot.
        if (entry == null || entry.isBusinessCloseEntry) {
            ViewUtils.gone(entryView)
        } else {
            ViewUtils.show(entryView)
            var nimg = entryView.findViewById<ImageView>(R.id.mineTopEntryImg)
            var ntitle = entryView.findViewById<TextView>(R.id.mineTopEntryTitleTv)
            var nredpoint = entryView.findViewById<View>(R.id.mineTopEntryRedpointView)
            var nnotice = entryView.findViewById<ImageView>(R.id.mineTopEntryNoticeImg)

            ViewUtils.visible(entryView)
            // 绑定数据
            au0.u(applicationContext)
                .p(entry.iconUrl)
                .a(
                    nl2()
                        .l(ba0.PREFER_ARGB_8888)
                        .Z(buildDefaultBackground())
                        .k(buildDefaultBackground())
                ).y0(nimg)
            ntitle.text = entry.title
            tp2.a(entryView)
                .R(500, TimeUnit.MILLISECONDS)
                .J { onEntryClick(entry, nredpoint, nnotice, Unit) }
            // 是否起用(标记)数据角标/红点
            MineMarkHelper.bindMark(entry, nredpoint, nnotice)
        }
    }

    private fun onEntryClick(entry: MinePageEntryInfo.DataBean.ListBeanX.ListBean,
                             redView: View,
                             noticeView: ImageView, unit: Any) {
        // Routing runs first, whether or not the badge is then cleared.
        UrlRouter.route(mContext, entry.skipUrl)
        // Only marks flagged to clear on click are hidden and recorded.
        if (MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean.isClickGone(entry.mark)) {
            ViewUtils.gone(redView)
            ViewUtils.gone(noticeView)
            // The key joins extraId with the hash of skipUrl, e.g. "A" and 123 give "A123"; a null
            // skipUrl appends "null".
            MarkClickStore.save(true, "${entry.extraId}${entry.skipUrl?.hashCode()}")
        }
        AnalyticsTracker.trackClick("我的页面_${entry.title}")
    }

    // 绑定底部功能列表-记录间距分割
    private fun bindEntryList(entryList: List<MinePageEntryInfo.DataBean.ListBeanX>) {
        val isEmpty = CollectionUtil.isEmpty(entryList)
        if (isEmpty) {
            ViewUtils.gone(binding.configEntryRecyView)
            return
        }
        ViewUtils.visible(binding.configEntryRecyView)

        val list = ArrayList<Any>()
        // Flattens every section's entries into one list of rows, skipping sections without
        // entries.
        for (i in entryList.indices) {
            if (CollectionUtil.isEmpty(entryList[i].list)) {
                continue
            }
            for (entry in entryList[i].list) {
                list.add(MineEntryItem(entry))
            }
            // The divider depends on the section's index, not on whether later sections add rows;
            // sections of 2 and 3 entries give 2 items, 1 divider and 3 items.
            if (i < entryList.size - 1) {
                list.add(MineDividerItem())
            }
        }

        binding.configEntryRecyView.layoutManager = LinearLayoutManager(mContext)
        binding.configEntryRecyView.setHasFixedSize(true)
        binding.configEntryRecyView.setNestedScrollingEnabled(false)
        // A new adapter is built on every bind, replacing the previous rows.
        binding.configEntryRecyView.setAdapter(MineEntryAdapter(mContext, list))
    }

    private fun buildDefaultBackground(): Drawable {
        // Gives a 50.625dp square oval in the default background colour, used as the placeholder
        // behind avatars and entry icons.
        return buildRoundedDrawable(R.color.finance_default_bg_color,
            WindowUtil.dp2px(AppContext.getContext(), 50.625),
            WindowUtil.dp2px(AppContext.getContext(), 50.625),
            WindowUtil.dp2px(AppContext.getContext(), 50.625) / 2.0f)
    }

    private fun buildRoundedDrawable(drawableRes: Int, width: Int, height: Int, corner: Float): Drawable {
        var drawable = GradientDrawable()
        drawable.setColor(resources.getColor(drawableRes))
        drawable.setShape(GradientDrawable.OVAL)
        drawable.setBounds(0, 0, width, height)
        drawable.cornerRadius = corner
        return drawable
    }

    private fun openUserCenter() {
        // Logged-in users go to the user center; others first get the "My_reg" nav source and then
        // the login page with request code 100.
        if (DeviceInfoProvider.isLogin()) {
            ActivityNavigator.navigateToUserCenter(mContext)
        } else {
            NavInstance.getInstance().setpNav("My_reg")
            ActivityNavigator.navigateToLogin(this, 100)
        }
        AnalyticsTracker.trackClick("UserCenter_Head")
    }

    override fun getPageName(): String {
        return "UserCenterView"
    }

    override fun getBroadcastActions(): Array<String>? {
        // Registers six actions; onBroadcastReceived handles four of them.
        return arrayOf(
            "com.beltezo.userUpdateAvatar",
            "com.beltezo.userUpdateInfo",
            "com.beltezo.sms.closeAllActivity",
            "com.beltezo.clearAllData",
            "com.beltezo.sms.mine.feedback.fetchStatusFinish",
            "com.beltezo.userLoginSuccess"
        )
    }

}
