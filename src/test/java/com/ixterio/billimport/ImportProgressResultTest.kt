package com.ixterio.billimport

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLogonVo
import com.ixterio.billimport.ui.ImportProgressActivity
import com.ixterio.billimport.ui.ImportResultActivity
import localbackend.ConvergeBillBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import unnamed.BillImportConfig
import unnamed.UrlConfig

/**
 * An import runs on the (stand-in) converge-bill server while the progress page shows its
 * steps, then the result page shows what it brought; a refused login ends on the failure page.
 */
@RunWith(AndroidJUnit4::class)
class ImportProgressResultTest {
    private lateinit var app: Application
    private val server = ConvergeBillBackend.INSTANCE
    private val opened = ArrayList<Activity>()

    @Before
    fun setUp() {
        app = app()
        UrlConfig.setEnvironment(false, false)
        server.reset()
        BillImportConfig.progressPollMillis = 20
    }

    @After
    fun tearDown() {
        opened.forEach { it.finish() }
        BillImportConfig.progressPollMillis = 1000
        server.reset()
    }

    private fun open(intent: android.content.Intent?): Activity {
        val cls = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get().also { opened += it }
    }

    /** The pages start the progress page from an activity (the login page). */
    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get().also { opened += it }

    private fun rows(page: Activity): List<String> {
        val list = page.findViewById<LinearLayout>(R.id.progressContainer)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.title_tv).text.toString() + "|" +
                list.getChildAt(it).findViewById<TextView>(R.id.desc_tv).text
        }
    }

    @Test
    fun aMailboxImportShowsItsStepsThenTheBillsItBrought() {
        server.account("", "bill@example.com", "pw", 3, 2, null)
        ImportProgressActivity.startWithEmail(host(), EmailLoginInfoVo(EmailLogonVo("bill@example.com", "pw")))
        val progress = open(nextStartedActivity(app))

        val result = nextStartedActivity(app, 10_000)
        assertEquals(ImportResultActivity::class.java.name, result?.component?.className)
        // each step once, the earlier ones marked done as the next one comes
        assertEquals(listOf("离开本页面不影响导入进度|", "登录成功|已完成", "正在分析账单流水|已完成", "导入成功|已完成"),
            rows(progress).filterNot { it.startsWith("正在获取") || it.startsWith("正在登录") })
        assertTrue(progress.isFinishing)

        val page = open(result)
        assertEquals("导入成功", page.findViewById<TextView>(R.id.resultTitleTv).text.toString())
        assertEquals("共导入3份账单", page.findViewById<TextView>(R.id.resultDetailTv).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.customerNavCy).visibility)
    }

    @Test
    fun aRefusedMailboxLoginEndsOnTheFailurePage() {
        // no such mailbox on the server: its login is refused
        ImportProgressActivity.startWithEmail(host(), EmailLoginInfoVo(EmailLogonVo("nobody@example.com", "pw")))
        val progress = open(nextStartedActivity(app))

        val page = open(nextStartedActivity(app, 10_000))
        assertTrue(progress.isFinishing)
        assertEquals("导入失败", page.findViewById<TextView>(R.id.resultTitleTv).text.toString())
        assertEquals("登录失败，账号或密码错误", page.findViewById<TextView>(R.id.resultDetailTv).text.toString())
        // a mailbox import is not offered the mailbox again: its one button is the page's action
        assertEquals("去首页查看账单", page.findViewById<TextView>(R.id.customerNavFailTv).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.customerNavCy).visibility)
    }
}
