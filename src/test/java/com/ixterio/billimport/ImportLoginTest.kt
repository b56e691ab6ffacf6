package com.ixterio.billimport

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.ui.waitUntil
import com.ixterio.billimport.ui.ImportLoginActivity
import com.ixterio.billimport.ui.ImportLoginFragment
import com.ixterio.billimport.ui.ImportProgressActivity
import com.ixterio.billimport.ui.QQMailLoginActivity
import localbackend.ConvergeBillBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import unnamed.Navigator
import unnamed.ToastUtil

/**
 * The bill-import login screen, opened by the app's import starters (Navigator): an e-bank's
 * login types are its tabs, a filled-in login starts the import on the converge-bill server and
 * opens its progress; the inputs and the protocol consent are checked first.
 */
@RunWith(AndroidJUnit4::class)
class ImportLoginTest {
    private val server = ConvergeBillBackend.INSTANCE
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = startImportPages()
    }

    @After
    fun tearDown() = endImportPages()

    private fun open(start: (Application) -> Unit): ImportLoginActivity {
        ToastUtil.reset()
        start(app)
        val intent = nextStartedActivity(app)!!
        return Robolectric.buildActivity(ImportLoginActivity::class.java, intent).setup().get()
    }

    /** The login page of that tab (the pager makes them when it is laid out). */
    private fun page(activity: ImportLoginActivity, index: Int): ImportLoginFragment {
        waitUntil { activity.supportFragmentManager.fragments.filterIsInstance<ImportLoginFragment>().size > index }
        return activity.supportFragmentManager.fragments.filterIsInstance<ImportLoginFragment>()[index]
    }

    /** Types the values into the page's input rows, in their order. */
    private fun fill(page: ImportLoginFragment, vararg values: String) {
        val rows = page.getBinding().inputAreaLy
        values.forEachIndexed { i, v -> rows.getChildAt(i).findViewById<EditText>(R.id.editText).setText(v) }
    }

    private fun start(page: ImportLoginFragment) {
        // each toast is shown at once, not queued behind the one before
        ToastUtil.reset()
        page.getBinding().startImportBtn.performClick()
        waitUntil { true }
    }

    @Test
    fun anEbankLoginStartsTheImportAndOpensItsProgress() {
        server.account("CMB", "6225880112345678", "pw123", 2, 1, null)
        val activity = open { Navigator.startEbankImport(it, "CMB", 0, false) }
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager)
        assertEquals(listOf("卡号登录", "身份证登录", "手机号登录"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        assertEquals("导入招商银行", activity.toolBar!!.getBackTitle())

        val card = page(activity, 0)
        fill(card, "6225880112345678", "")
        start(card)
        waitUntil { ShadowToast.getTextOfLatestToast() == "请输入查询密码" }
        fill(card, "6225880112345678", "pw123")
        start(card)
        waitUntil { ShadowToast.getTextOfLatestToast() == "请先阅读并同意账单导入服务协议" }
        assertTrue(server.sessions().isEmpty())

        card.getBinding().cbOk.isChecked = true
        start(card)
        val progress = nextStartedActivity(app, 10_000)!!
        assertEquals(ImportProgressActivity::class.java.name, progress.component!!.className)
        assertEquals(listOf("6225880112345678"), server.tasks(server.sessions()[0]).map { it.loginName })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMailboxLoginHasOnePageAndStartsTheImport() {
        server.account("", "zhang@139.com", "secret", 1, 0, null)
        val activity = open { Navigator.startMailImport(it, 0) }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tabLayout).visibility)
        assertEquals("导入账单邮箱", activity.toolBar!!.getBackTitle())

        val mail = page(activity, 0)
        fill(mail, "zhang", "secret")
        mail.getBinding().cbOk.isChecked = true
        start(mail)
        waitUntil { ShadowToast.getTextOfLatestToast() == "请输入正确的邮箱账号" }
        fill(mail, "zhang@139.com", "secret")
        start(mail)
        assertEquals(ImportProgressActivity::class.java.name, nextStartedActivity(app, 10_000)!!.component!!.className)
    }

    @Test
    fun aQqMailboxSignsInOnItsOwnPageInstead() {
        val activity = open { Navigator.startMailImport(it, 0) }
        val mail = page(activity, 0)
        fill(mail, "zhang@qq.com", "secret")
        mail.getBinding().cbOk.isChecked = true
        start(mail)
        assertEquals(QQMailLoginActivity::class.java.name, nextStartedActivity(app)!!.component!!.className)
        assertTrue(server.sessions().isEmpty())
    }

    @Test
    fun aSwitchedOffLoginTypeOrBankSaysWhy() {
        val activity = open { Navigator.startEbankImport(it, "CMB", 0, false) }
        ToastUtil.reset()
        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager).currentItem = 2
        waitUntil { ShadowToast.getTextOfLatestToast() == "手机号登录维护中，请使用其他方式登录" }

        val closed = open { Navigator.startEbankImport(it, "TAOBAO", 0, false) }
        waitUntil { ShadowToast.getTextOfLatestToast() == "淘宝/支付宝导入暂停服务" }
        assertTrue(closed.isFinishing)
        val unknown = open { Navigator.startEbankImport(it, "NOSUCHBANK", 0, false) }
        waitUntil { ShadowToast.getTextOfLatestToast() == "参数异常" }
        assertTrue(unknown.isFinishing)
        assertNull(nextStartedActivity(app, 100))
    }
}
