package com.cymevik.aRepayment.mine

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.mine.NewMineActivity
import com.cymevik.aRepayment.ui.mine.SettingActivity
import com.cymevik.repayment.usercenter.ui.UserLoginActivity
import com.cymevik.aRepayment.ui.cardmanagement.CardManagementActivity
import com.cymevik.aRepayment.ui.tapOnScreen
import com.cymevik.aRepayment.ui.waitUntil
import java.io.File
import java.net.URI
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.AppSettings
import unnamed.MineApiService
import unnamed.ToastUtil
import unnamed.UrlConfig

/** The older Mine page (/app/mine) shows the sections the server configures and keeps the last good ones. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class MinePageTest {

    private val path get() = URI(UrlConfig.apiUrl).path + "mine/pageConfig"

    @Before
    fun start() {
        app()
        plantAppProvider()
        LocalBackend.start().reset()
        ToastUtil.reset()
    }

    @After
    fun clean() {
        ToastUtil.reset()
        LocalBackend.start().reset()
        File(app().cacheDir, "mine_page_config").deleteRecursively()
        AppSettings.setMineNewVersionRedpointShown(false, "卡片管理" + "https://t.app.example/cardManagement".hashCode())
    }

    private fun open(): NewMineActivity {
        ARouter.getInstance().build("/app/mine").greenChannel().navigation(app())
        val intent = nextStartedActivity(app())!!
        return Robolectric.buildActivity(NewMineActivity::class.java, intent).setup().get()
    }

    private fun NewMineActivity.list() = findViewById<RecyclerView>(R.id.mineConfigEntryRecyView)
    private fun View.title() = findViewById<TextView>(R.id.mineTopEntryTitleTv).text.toString()

    /** The sections as the operator configured them (stubs/localbackend/operator.json). */
    @Test
    fun sectionsFromTheServerShowAndTheEntriesRowsAndHeaderOpenTheirPages() {
        val activity = open()
        waitUntil { activity.list().adapter?.itemCount == 4 } // two entries, a divider, one entry
        assertEquals("登录查看更多", activity.findViewById<TextView>(R.id.mineProfileDescTv).text.toString())
        val slots = listOf(R.id.mineTopEntry1RootView, R.id.mineTopEntry2RootView, R.id.mineTopEntry3RootView, R.id.mineTopEntry4RootView)
            .map { activity.findViewById<View>(it) }
        assertEquals(listOf("卡片管理", "我的贷款"), slots.take(2).map { it.title() })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), slots.map { it.visibility })
        // the one-time badge shows until its entry is tapped; the tap opens the entry's page
        val dot = slots[0].findViewById<View>(R.id.mineTopEntryRedpointView)
        assertEquals(View.VISIBLE, dot.visibility)
        slots[0].performClick()
        assertEquals(View.GONE, dot.visibility)
        assertEquals(CardManagementActivity::class.java.name, nextStartedActivity(app())!!.component!!.className)
        // a row of the list and the header (signed out: the login) open their pages where they are drawn
        val list = activity.list()
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.mineItemTitleTv)?.text == "设置" }.tapOnScreen()
        assertEquals(SettingActivity::class.java.name, nextStartedActivity(app())?.component?.className)
        activity.findViewById<View>(R.id.mineProfileRootView).tapOnScreen()
        assertEquals(UserLoginActivity::class.java.name, nextStartedActivity(app())?.component?.className)
        // the good config is kept for the next visit
        waitUntil { MineApiService().getCachedMinePageEntryInfo() != null }
        assertEquals(4, MineApiService().getCachedMinePageEntryInfo()!!.data.list.size)
    }

    @Test
    fun aFailedAnswerIsReportedAndTheKeptConfigStays() {
        open()
        waitUntil { MineApiService().getCachedMinePageEntryInfo() != null }
        LocalBackend.start().reset()
        LocalBackend.start().answer(path, 200, """{"code":"500","msg":"busy"}""")
        val activity = open()
        waitUntil { ShadowToast.getTextOfLatestToast() == "数据请求异常 - 500" }
        assertEquals(4, activity.list().adapter!!.itemCount)
        assertEquals("200", MineApiService().getCachedMinePageEntryInfo()!!.code)
    }
}
