package com.cymevik.aRepayment.ui.carddetail

import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.ui.addbill.AddOrEditLoanRemindActivity
import com.cymevik.aRepayment.ui.cardOf
import com.cymevik.aRepayment.ui.creditCard
import com.cymevik.aRepayment.ui.loan
import com.cymevik.aRepayment.ui.saveCard
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import java.util.Calendar
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.AppModules
import unnamed.AppRouter
import unnamed.AccountHelper
import unnamed.DateUtil
import unnamed.PrivacyInitializer
import unnamed.ToastUtil
import unnamed.UrlConfig

/** Through its route: the card detail page opens for a saved card and shows it with its bills; repaying changes what it shows. */
@RunWith(AndroidJUnit4::class)
class CardDetailPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val api = "/converge-bill-account-api/api/"
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        stopKoin()
        PrivacyInitializer.initialized.set(false)
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        ToastUtil.reset()
        // as PrivacyInitializer starts it once the privacy policy is agreed
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(AppModules.allModules)
        }
    }

    @After
    fun tearDown() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).checkActivities(false)
        if (AccountHelper.isLoggedIn()) signOut()
        stopKoin()
        PrivacyInitializer.initialized.set(false)
    }

    @Test
    fun theRouteOpensTheCardDetailWithTheCardAndItsBills() {
        signIn()
        val cardId = saveCard(creditCard("招商银行", Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 20, "1200.50", cardNo = "1234"))
        val app = ApplicationProvider.getApplicationContext<Application>()
        // a route whose activity the manifest lacks fails to start, as on a phone
        shadowOf(app).checkActivities(true)
        AppRouter.navigateNewCardDetail(app, cardId, 1, NewCardVo(cardId = cardId, cardType = 1))
        val intent = nextStartedActivity(app)!!
        assertEquals(CardDetailActivity::class.java.name, intent.component?.className)

        Robolectric.buildActivity(CardDetailActivity::class.java, intent).setup().use {
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("招商信用卡 1234")).fetchSemanticsNodes().isNotEmpty() }
            // the bills come by their own request, after the card
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("全部账单")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("¥1,200.50").assertExists()
        }
    }

    @Test
    fun repayingInFullShowsTheBillSettled() {
        signIn()
        val cardId = saveCard(creditCard("招商银行", Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 20, "1200.50"))
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppRouter.navigateNewCardDetail(app, cardId, 1, null)
        Robolectric.buildActivity(CardDetailActivity::class.java, nextStartedActivity(app)).setup().use {
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("立即还款")).fetchSemanticsNodes().isNotEmpty() }
            assertEquals(0, compose.onAllNodes(hasText("已结清")).fetchSemanticsNodes().size)
            compose.onNodeWithText("立即还款").performClick()
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("全部还清")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("全部还清").performClick()
            // the page loads the card again: its bill is repaid, and the repay sheet offers to undo it
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("已结清")).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(cardOf(cardId, 1).myCardBillRespVo!!.isRepaid)
            compose.onNodeWithText("立即还款").performClick()
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("标记为未还")).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun aLoanOpensItsRepaymentPlan() {
        signIn()
        val cardId = saveCard(loan("借呗", "500", 12, DateUtil.getStartOfDay(System.currentTimeMillis())))
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppRouter.navigateNewCardDetail(app, cardId, 2, null)
        Robolectric.buildActivity(CardDetailActivity::class.java, nextStartedActivity(app)).setup().use { page ->
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("还款计划")).fetchSemanticsNodes().isNotEmpty() }
            // the first instalment is this period's, the next ones by their number
            compose.onNodeWithText("第 2 期").assertExists()
            // the 立即还款 bar lies at the screen's bottom; the title bar's edit icon and back stay usable
            val dp = page.get().resources.displayMetrics.density
            val screen = compose.onRoot().fetchSemanticsNode().boundsInRoot
            assertTrue(screen.bottom - compose.onNodeWithText("立即还款").fetchSemanticsNode().boundsInRoot.bottom < 40 * dp)
            val title = compose.onAllNodes(hasText("借呗"))[0].fetchSemanticsNode().boundsInRoot
            compose.onRoot().performTouchInput { click(Offset(screen.right - 27 * dp, title.center.y)) }
            assertEquals(AddOrEditLoanRemindActivity::class.java.name, nextStartedActivity(app)?.component?.className)
            compose.onRoot().performTouchInput { click(Offset(22 * dp, title.center.y)) }
            assertTrue(page.get().isFinishing)
        }
    }

    @Test
    fun aDemoLoansBillAsksForARealBillInsteadOfRepaying() {
        // the example loan 借呗 of the backend's example cards
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppRouter.navigateNewCardDetail(app, 9003, 2, null, isDemoCard = true)
        Robolectric.buildActivity(CardDetailActivity::class.java, nextStartedActivity(app)).setup().use {
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("还款")).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasText("还款"))[0].performClick()
            compose.waitUntil(5_000) {
                compose.onAllNodes(hasText("当前示例账单仅支持查看，请新建真实账单体验更多功能！")).fetchSemanticsNodes().isNotEmpty()
            }
            assertTrue(backend.received(api + "bill/update").isEmpty())
        }
    }

    @Test
    fun withoutACardThePageSaysSoAndShowsNothing() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = android.content.Intent(app, CardDetailActivity::class.java)
        Robolectric.buildActivity(CardDetailActivity::class.java, intent).setup().use {
            assertEquals("参数错误，请稍后再试", ShadowToast.getTextOfLatestToast())
            assertTrue(backend.received(api + "card/detail").isEmpty())
        }
    }
}
