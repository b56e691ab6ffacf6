package com.cymevik.aRepayment.ui.addbill

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.core.web.api.model.response.OrganizationInfo
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.cardmanagement.plantEmptyMainProvider
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AccountHelper
import unnamed.UrlConfig

/** The credit-card reminder and its bank picker through their pages: a credit card is entered on the form, its bank picked from the A–Z list, and saved. */
@RunWith(AndroidJUnit4::class)
class AddCreditRemindPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: LocalBackend
    private lateinit var unplant: () -> Unit
    private val list = "/converge-bill-account-api/api/organization/list"
    private val save = "/converge-bill-account-api/api/card/save"

    @Before
    fun plant() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        plantAppProvider()
        unplant = plantEmptyMainProvider()
    }

    @After
    fun unplant() {
        if (AccountHelper.isLoggedIn()) signOut()
        unplant.invoke()
    }

    @Test
    fun theBankIsPickedFromTheLetteredList() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OrganizationLenderSearchActivity::class.java)
            .putExtra("keyOrganizationType", 1)
        ActivityScenario.launchActivityForResult<OrganizationLenderSearchActivity>(intent).use { scenario ->
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("工商银行")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("选择银行").assertExists()
            compose.onNodeWithText("工商银行").performClick()
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            val picked = scenario.result.resultData.getParcelableExtra<OrganizationInfo>("keyOrganization")
            assertEquals("ICBC", picked?.code)
        }
    }

    @Test
    fun aNewCardEnteredOnTheFormIsSavedAndTheFormCloses() {
        signIn()
        ActivityScenario.launch(AddOrEditCreditRemindActivity::class.java).use { scenario ->
            compose.onNodeWithText("添加信用卡").assertExists()
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("张三")
            fields[1].performTextInput("6688")
            fields[3].performTextInput("50000")
            // the bank: the row opens the picker, whose answer comes back as the activity result
            compose.onNodeWithText("请选择发卡银行").performScrollTo().performClick()
            scenario.onActivity { activity ->
                val picker = shadowOf(activity).nextStartedActivityForResult
                assertEquals(OrganizationLenderSearchActivity::class.java.name, picker.intent.component?.className)
                val bank = OrganizationInfo(code = "CMB", name = "招商银行")
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("keyOrganization", bank))
            }
            compose.onNodeWithText("招商银行").assertExists()
            // the bill day wheel starts on the 1st, the repay day on 20 days after the bill day
            compose.onAllNodesWithText("请选择")[0].performScrollTo().performClick()
            compose.onNodeWithText("确定").performClick()
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("1号")).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText("请选择")[0].performScrollTo().performClick()
            compose.onNodeWithText("确定").performClick()
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("20天后")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("保存").performClick()
            // the added-bill broadcast closes the form
            compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "保存成功！" }
            scenario.onActivity { assertTrue(it.isFinishing) }
            val body = backend.received(save).single().bodyText()
            assertTrue(body, body.contains("\"creditCardReqVo\":{\"houseHolder\":\"张三\",\"cardNo\":\"6688\",\"bankCode\":\"CMB\",\"bankName\":\"招商银行\",\"billDay\":1,\"paymentDueDay\":20,\"paymentType\":2"))
            assertTrue(body, body.contains("\"creditLimit\":50000"))
        }
    }
}
