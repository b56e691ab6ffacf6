package com.cymevik.aRepayment.ui

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.addbill.AddOrEditLifeRemindActivity
import com.cymevik.aRepayment.ui.cardmanagement.CardManagementActivity
import com.cymevik.aRepayment.ui.cardmanagement.plantEmptyMainProvider
import com.cymevik.aRepayment.ui.main.fragment.MainCalendarActivity
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import com.haibin.calendarview.CalendarView
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.CalendarItemHelper
import unnamed.CalendarUtil
import unnamed.DateUtil
import unnamed.ToastUtil
import unnamed.UrlConfig

/** A reminder saved through its form is what the calendar's month and card management show. */
@RunWith(AndroidJUnit4::class)
class SavedReminderTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var unplant: () -> Unit

    @Before
    fun plant() {
        LocalBackend.start().reset()
        UrlConfig.setEnvironment(false, false)
        plantAppProvider()
        unplant = plantEmptyMainProvider()
        signIn()
    }

    @After
    fun unplant() {
        signOut()
        unplant.invoke()
        ToastUtil.reset()
        uploadThePagesEvents()
    }

    @Test
    fun anElectricityBillSavedOnItsFormShowsInTheCalendarAndInCardManagement() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AddOrEditLifeRemindActivity::class.java).putExtra("billType", 5)
        ActivityScenario.launch<AddOrEditLifeRemindActivity>(intent).use {
            // this period's amount in place of the 0.00 the field starts with
            compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("88.5")
            // due today, every month
            compose.onNodeWithText("请选择还款日").performScrollTo().performClick()
            compose.onNodeWithText("确定").performClick()
            compose.onNodeWithText("请选择提醒周期").performScrollTo().performClick()
            compose.onNodeWithText("每月").performClick()
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("每月")).fetchSemanticsNodes().size == 1 }
            compose.onNodeWithText("保存").performClick()
            compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "保存成功！" }
        }

        // the calendar marks today with what is left to pay
        val today = DateUtil.getStartOfDay(System.currentTimeMillis())
        Robolectric.buildActivity(MainCalendarActivity::class.java).setup().use { calendar ->
            val days = calendar.get().findViewById<CalendarView>(R.id.aCalendarView)
            val key = com.haibin.calendarview.Calendar().also { CalendarUtil.setTime(it, today) }.toString()
            waitUntil { days.schemeDate.containsKey(key) }
            assertEquals("未还88.50", CalendarItemHelper.getItemData(days.schemeDate.getValue(key))!!.leftRepayText)
        }

        // card management lists it
        ActivityScenario.launch(CardManagementActivity::class.java).use {
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("电费", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("88.50", substring = true).assertExists()
        }
    }
}
