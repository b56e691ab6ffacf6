package com.cymevik.aRepayment.ui.carddetail

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.route.nextStartedActivity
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
import org.robolectric.shadows.ShadowToast
import unnamed.AppModules
import unnamed.AppRouter
import unnamed.PrivacyInitializer
import unnamed.ToastUtil
import unnamed.UrlConfig

/** J27 through its route: the card detail page opens for a card and shows it with its bills. */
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
        stopKoin()
        PrivacyInitializer.initialized.set(false)
    }

    @Test
    fun theRouteOpensTheCardDetailWithTheCardAndItsBills() {
        backend.answer(api + "card/detail", 200,
            """{"success":true,"data":{"cardId":5,"cardType":1,"name":"招商","cardNo":"1234"}}""")
        backend.answer(api + "bill/list", 200, """{"success":true,"data":{"id":5,"cardType":1,
            "creditCardBillInfoList":[{"id":51,"month":6,"billFlag":0,"outcome":1200.50}]}}""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // a route whose activity the manifest lacks fails to start, as on a phone
        shadowOf(app).checkActivities(true)
        AppRouter.navigateNewCardDetail(app, 5, 1, NewCardVo(cardId = 5, cardType = 1))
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
    fun repayNowMarksTheCardsBillRepaid() {
        backend.answer(api + "card/detail", 200, """{"success":true,"data":{"cardId":5,"cardType":1,"name":"招商",
            "cardNo":"1234","myCardBillRespVo":{"billId":77,"bankAccountId":5}}}""")
        backend.answer(api + "bill/list", 200, """{"success":true,"data":{"id":5,"cardType":1}}""")
        backend.answer(api + "bill/update", 200, """{"success":true,"code":0}""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppRouter.navigateNewCardDetail(app, 5, 1, null)
        Robolectric.buildActivity(CardDetailActivity::class.java, nextStartedActivity(app)).setup().use {
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("立即还款")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("立即还款").performClick()
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("全部还清")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("全部还清").performClick()
            compose.waitUntil(5_000) { backend.received(api + "bill/update").isNotEmpty() }
            val body = backend.received(api + "bill/update").single().bodyText()
            assertTrue(body, body.contains("\"billId\":77") && body.contains("\"repayFinishFlag\":1"))
        }
    }

    @Test
    fun aLoanOpensItsRepaymentPlan() {
        backend.answer(api + "card/detail", 200,
            """{"success":true,"data":{"cardId":6,"cardType":2,"loanType":2,"name":"借呗"}}""")
        backend.answer(api + "bill/list", 200, """{"success":true,"data":{"id":6,"cardType":2,
            "loanOrLifeCardBillInfoList":[{"id":61,"period":2,"isRepaid":0,"outcome":500,"showRepay":true,"canRepay":true}]}}""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppRouter.navigateNewCardDetail(app, 6, 2, null)
        Robolectric.buildActivity(CardDetailActivity::class.java, nextStartedActivity(app)).setup().use {
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("还款计划")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("第 2 期").assertExists()
        }
    }

    @Test
    fun aDemoLoansBillAsksForARealBillInsteadOfRepaying() {
        backend.answer(api + "card/demo/detail", 200,
            """{"success":true,"data":{"cardId":6,"cardType":2,"loanType":2,"name":"借呗"}}""")
        backend.answer(api + "bill/demo/list", 200, """{"success":true,"data":{"id":6,"cardType":2,
            "loanOrLifeCardBillInfoList":[{"id":61,"period":2,"isRepaid":0,"outcome":500,"showRepay":true,"canRepay":true}]}}""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppRouter.navigateNewCardDetail(app, 6, 2, null, isDemoCard = true)
        Robolectric.buildActivity(CardDetailActivity::class.java, nextStartedActivity(app)).setup().use {
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("还款")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("还款").performClick()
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
