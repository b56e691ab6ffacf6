package com.cymevik.aRepayment.ui.addbill

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.cardmanagement.plantEmptyMainProvider
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.DateFormats
import unnamed.DateUtil
import unnamed.UrlConfig

/** The life-bill reminder through its page: an electricity bill is given its repay day and repeat period on the form and saved. */
@RunWith(AndroidJUnit4::class)
class AddLifeRemindPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: LocalBackend
    private lateinit var unplant: () -> Unit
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
        signOut()
        unplant.invoke()
    }

    @Test
    fun anElectricityBillIsSavedWithItsRepayDayAndPeriod() {
        signIn()
        val intent = Intent(ApplicationProvider.getApplicationContext(), AddOrEditLifeRemindActivity::class.java)
            .putExtra("billType", 5)
        ActivityScenario.launch<AddOrEditLifeRemindActivity>(intent).use { scenario ->
            compose.onNodeWithText("添加生活账单").assertExists()
            compose.onNodeWithText("电费").assertExists()
            // the repay day wheel opens on today
            compose.onNodeWithText("请选择还款日").performScrollTo().performClick()
            compose.onNodeWithText("确定").performClick()
            val today = DateFormats.format(DateUtil.getEndOfToday().toString())
            compose.waitUntil(15_000) { compose.onAllNodes(hasText(today)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("请选择提醒周期").performScrollTo().performClick()
            compose.onNodeWithText("每月").performClick()
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("每月")).fetchSemanticsNodes().size == 1 }
            compose.onNodeWithText("保存").performClick()
            compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "保存成功！" }
            scenario.onActivity { assertTrue(it.isFinishing) }
            val body = backend.received(save).single().bodyText()
            assertTrue(body, body.contains("\"cardType\":3"))
            assertTrue(body, body.contains("\"lifeCardReqVo\":{\"loanType\":5,\"repayDate\":\"" + DateUtil.getEndOfToday() + "\",\"remindType\":3"))
        }
    }
}
