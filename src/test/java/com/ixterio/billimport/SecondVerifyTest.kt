package com.ixterio.billimport

import android.app.Application
import android.content.Intent
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.ui.waitUntil
import com.ixterio.billimport.login.secondverify.EbankLoginInfoDialogLoginActivity
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.EmailLoginInfo
import com.ixterio.billimport.login.secondverify.MailDialogLoginActivity
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLogonVo
import com.ixterio.billimport.ui.ImportLoginActivity
import com.ixterio.billimport.ui.ImportLoginFragment
import com.ixterio.billimport.ui.ImportProgressActivity
import localbackend.ConvergeBillBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import unnamed.ConvergeLoginManager
import unnamed.Navigator
import unnamed.ToastUtil

/**
 * The extra verification a bank or a mailbox asks for during the import: the login screen
 * opens the dialog of the code the server asks for; the code typed there goes back to the server
 * and the import goes on (a wrong code is asked again), or the user gives up and the import ends.
 */
@RunWith(AndroidJUnit4::class)
class SecondVerifyTest {
    private val server = ConvergeBillBackend.INSTANCE
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = startImportPages()
    }

    @After
    fun tearDown() = endImportPages()

    /** Logs in on the first page of the login screen the starter opens; answers the dialog intent the server's question opens. */
    private fun login(start: (Application) -> Unit, vararg values: String): Intent {
        start(app)
        val login = Robolectric.buildActivity(ImportLoginActivity::class.java, nextStartedActivity(app)!!).setup().get()
        waitUntil { login.supportFragmentManager.fragments.isNotEmpty() }
        val page = login.supportFragmentManager.fragments.filterIsInstance<ImportLoginFragment>()[0]
        values.forEachIndexed { i, v ->
            page.getBinding().inputAreaLy.getChildAt(i).findViewById<EditText>(R.id.editText).setText(v)
        }
        page.getBinding().cbOk.isChecked = true
        page.getBinding().startImportBtn.performClick()
        return nextStartedActivity(app, 10_000)!!
    }

    private fun typeCode(dialog: EbankLoginInfoDialogLoginActivity, code: String) {
        dialog.findViewById<EditText>(R.id.editText).setText(code)
        ToastUtil.reset()
        dialog.findViewById<android.view.View>(R.id.confirmBtn).performClick()
    }

    @Test
    fun theBanksSmsCodeGoesBackAndTheImportGoesOn() {
        server.account("CMB", "6225880112345678", "pw123", 2, 1, "123456")
        val asked = login({ Navigator.startEbankImport(it, "CMB", 0, false) }, "6225880112345678", "pw123")
        assertEquals(EbankLoginInfoDialogLoginActivity::class.java.name, asked.component!!.className)
        val dialog = Robolectric.buildActivity(EbankLoginInfoDialogLoginActivity::class.java, asked).setup().get()
        assertEquals("请输入招商银行短信验证码", dialog.findViewById<android.widget.TextView>(R.id.title_tv).text.toString())

        typeCode(dialog, "")
        assertFalse(dialog.isFinishing)
        typeCode(dialog, "000000")
        assertTrue(dialog.isFinishing)
        val again = nextStartedActivity(app, 10_000)!!
        assertEquals(EbankLoginInfoDialogLoginActivity::class.java.name, again.component!!.className)
        val second = Robolectric.buildActivity(EbankLoginInfoDialogLoginActivity::class.java, again).setup().get()
        assertEquals("短信验证码错误，请重新输入", second.findViewById<android.widget.TextView>(R.id.message_tv).text.toString())
        typeCode(second, "123456")
        assertEquals(ImportProgressActivity::class.java.name, nextStartedActivity(app, 10_000)!!.component!!.className)
    }

    @Test
    fun cancellingTheBanksDialogEndsTheImport() {
        server.account("CMB", "6225880112345678", "pw123", 2, 1, "123456")
        val asked = login({ Navigator.startEbankImport(it, "CMB", 0, false) }, "6225880112345678", "pw123")
        val dialog = Robolectric.buildActivity(EbankLoginInfoDialogLoginActivity::class.java, asked).setup().get()
        dialog.findViewById<android.view.View>(R.id.cancel_btn).performClick()
        assertTrue(dialog.isFinishing)
        waitUntil { !ConvergeLoginManager.isImporting() }
        assertTrue(server.sessions().isEmpty())
    }

    @Test
    fun theMailboxsCodeGoesBackThroughItsDialog() {
        server.account("", "li@139.com", "secret", 1, 0, "654321")
        val asked = login({ Navigator.startMailImport(it, 0) }, "li@139.com", "secret")
        assertEquals(MailDialogLoginActivity::class.java.name, asked.component!!.className)
        val dialog = Robolectric.buildActivity(MailDialogLoginActivity::class.java, asked).setup().get()
        assertEquals(5, dialog.loginStep)

        ToastUtil.reset()
        dialog.okButton.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码不能为空" }
        dialog.verifyCodeEdit.setText("654321")
        dialog.okButton.performClick()
        assertTrue(dialog.isFinishing)
        assertEquals(ImportProgressActivity::class.java.name, nextStartedActivity(app, 10_000)!!.component!!.className)
    }

    @Test
    fun theMailboxsIndependentPasswordAndSmsCodeGoIntoItsLogon() {
        fun dialogFor(code: String): MailDialogLoginActivity {
            val param = ConvergeLoginParam.createFromEmailVo(EmailLoginInfoVo(EmailLogonVo("li@qq.com", "secret")))
            val info = EmailLoginInfo().apply { loginName = "li@qq.com"; this.code = code }
            return Robolectric.buildActivity(MailDialogLoginActivity::class.java, MailDialogLoginActivity.newIntent(app, param, info)).setup().get()
        }
        // "02" asks for the independent password, "06" for an SMS code
        val independent = dialogFor("02")
        independent.independenceCodeEdit.setText("indep1")
        independent.okButton.performClick()
        assertEquals("indep1", independent.emailLoginInfoVo.getLogon2().independent)
        val sms = dialogFor("06")
        sms.verifyCodeEdit.setText("112233")
        sms.okButton.performClick()
        assertEquals("112233", sms.emailLoginInfoVo.getLogon2().verifyCode)
    }
}
