package com.ixterio.billimport

import android.os.Bundle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.ui.waitUntil
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.vo.EbankLoginInfo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EbankLogonVo
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import kotlinx.coroutines.runBlocking
import localbackend.ConvergeBillBackend
import unnamed.AccountHelper
import unnamed.ApiRequest
import unnamed.CardApi
import unnamed.CardListParam
import unnamed.RequestCommonHeader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.BillImportConfig
import unnamed.ConvergeLoginManager
import unnamed.ConvergeLoginResultListener
import unnamed.EbankImportManager
import unnamed.EventBus
import unnamed.EventObserver
import unnamed.ImportPageGuard
import unnamed.ImportResult
import unnamed.RefreshBillingResultListener
import unnamed.UrlConfig

/**
 * The import engine's rules the pages rest on: a login the server wants an SMS code for holds the
 * import until the user's code comes back (a wrong one is asked again); a wrong password is refused; giving up ends the import
 * and drops it on the server; the end reaches the app's pages as its event, and the account's cards are the user's.
 */
@RunWith(AndroidJUnit4::class)
class ConvergeImportTest : ConvergeLoginResultListener, RefreshBillingResultListener, EventObserver {
    private val server = ConvergeBillBackend.INSTANCE
    private val asked = ArrayList<BaseLoginInfo>()
    private val steps = ArrayList<String>()
    private var finished: BillImportResult? = null
    private var finishedMessage = ""
    private var event: Bundle? = null

    override fun onLoginFail(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo) { asked += baseLoginInfo }
    override fun onImportStepChanged(loginIdentify: String, importStep: String) { steps += importStep }
    override fun onImportFinished(isOutAccount: Boolean, message: String, billImportResult: BillImportResult, loginParam: ConvergeLoginParam) {
        finished = billImportResult
        finishedMessage = message
    }
    override fun events() = arrayOf(ConvergeLoginManager.EVENT_IMPORT_FINISHED)
    override fun onEvent(event: String, eventArgs: Bundle) { this.event = eventArgs }

    @Before
    fun setUp() {
        app()
        UrlConfig.setEnvironment(false, false)
        server.reset()
        BillImportConfig.progressPollMillis = 20
        ImportPageGuard.registerLoginListener(this)
        ImportPageGuard.registerResultListener(this)
        EventBus.register(this)
    }

    @After
    fun tearDown() {
        if (AccountHelper.isLoggedIn()) signOut()
        ImportPageGuard.unregisterLoginListener(this)
        ImportPageGuard.unregisterResultListener(this)
        EventBus.unregister(this)
        BillImportConfig.progressPollMillis = 1000
        server.reset()
    }

    /** What the verification dialog does with the code the user typed. */
    private fun answerCode(vo: EbankLoginInfoVo, code: String) {
        val logon = vo.getLogon2()
        logon.verifyCode = code
        vo.updateLogon(logon)
        EbankImportManager.notifyResult(vo, ImportResult.FINISH)
    }

    @Test
    fun aLoginWaitsForItsSmsCodeAndGoesOnWithTheRightOne() {
        signIn()
        server.account("CMB", "zhang", "pw", 2, 1, "123456")
        val vo = EbankLoginInfoVo(EbankLogonVo("zhang", "pw", "CMB"), 7)
        ConvergeLoginManager.startLogin(ConvergeLoginParam.createFromEbankVo(vo))

        waitUntil { asked.size == 1 }
        assertEquals("1005", asked[0].code)
        assertEquals("CMB", (asked[0] as EbankLoginInfo).bankCode)
        assertTrue(asked[0].isNeedMoreVerifyCode)
        answerCode(vo, "000000")
        waitUntil { asked.size == 2 }
        assertEquals("短信验证码错误，请重新输入", asked[1].msg)
        answerCode(vo, "123456")

        waitUntil { finished != null }
        assertTrue(finished!!.isSuccess)
        assertEquals(2, finished!!.billImportNumber)
        assertEquals(listOf("正在登录", "登录成功", "正在获取银行卡信息", "正在分析账单流水", "导入成功"), steps)
        waitUntil { event != null }
        assertEquals(2, event!!.getInt("keyBillNumber"))
        assertTrue(event!!.getBoolean("keySuccess"))
        // the account's card is now the signed-in user's, in the list card management reads
        val cards = runBlocking { CardApi.getInstance().getCardList(ApiRequest(RequestCommonHeader.create(), CardListParam())) }.data!!
        assertEquals(listOf("CMB" to "0001"), cards.map { it.name to it.cardNo })
    }

    @Test
    fun aKnownAccountWithAWrongPasswordIsRefused() {
        server.account("CMB", "zhang", "pw", 2, 1, null)
        val vo = EbankLoginInfoVo(EbankLogonVo("zhang", "not-pw", "CMB"), 7)
        ConvergeLoginManager.startLogin(ConvergeLoginParam.createFromEbankVo(vo))

        waitUntil { finished != null }
        assertFalse(finished!!.isSuccess)
        assertEquals("1301", asked.single().code)
        assertEquals("登录失败，账号或密码错误", asked.single().msg)
        assertFalse(steps.contains("登录成功"))
    }

    @Test
    fun givingUpTheCodeEndsTheImportAndDropsItOnTheServer() {
        server.account("CMB", "zhang", "pw", 2, 1, "123456")
        val vo = EbankLoginInfoVo(EbankLogonVo("zhang", "pw", "CMB"), 7)
        ConvergeLoginManager.startLogin(ConvergeLoginParam.createFromEbankVo(vo))
        waitUntil { asked.size == 1 }
        assertEquals(1, server.sessions().size)

        EbankImportManager.notifyResult(vo, ImportResult.CANCEL)
        waitUntil { finished != null }
        assertFalse(finished!!.isSuccess)
        assertEquals("导入取消", finishedMessage)
        assertTrue(server.sessions().isEmpty())
        assertFalse(ConvergeLoginManager.isImporting())
    }
}
