package com.cymevik.aRepayment.ui.cardmanagement

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.onAllNodesWithText
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import unnamed.DateUtil
import unnamed.ItemCard
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.AppTheme
import unnamed.CardManagementScreen
import unnamed.UrlConfig

/** Card management on screen: signed out, the page shows its empty state and offers to add a bill; each card acts on its own bill. */
@RunWith(AndroidJUnit4::class)
class CardManagementScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var unplant: () -> Unit

    @Before
    fun plant() {
        unplant = plantEmptyMainProvider()
    }

    @After
    fun unplant() = unplant.invoke()

    @Test
    fun signedOutThePageOffersToAddABill() {
        // Signing in needs DefaultCrypt's native library (not here), so the run is signed out.
        val backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        val vm = CardManagementVM()
        compose.setContent { AppTheme(isLight = true) { CardManagementScreen(vm = vm) } }
        vm.loadData()
        compose.waitUntil(5_000) { !vm.stateFlow.value.loading }
        assertTrue(backend.received("/converge-bill-account-api/api/card/list").isEmpty())
        compose.onNodeWithText("卡片管理").assertExists()
        compose.onNodeWithText("暂无账单卡片").assertExists()
        compose.onNodeWithText("立即添加").performClick()
        compose.waitUntil(5_000) { vm.eventLiveData.value == CardManagementVM.Event.Idle }
    }

    @Test
    fun eachCardShowsItsBillStateAndItsButtonsActOnThatCard() {
        val day = 86_400_000L
        val today = DateUtil.getStartOfDay(System.currentTimeMillis())
        // an overdue bill whose amount is not known, and a bill due in five days
        val overdue = NewCardVo(cardId = 8, cardType = 1, name = "招商",
            myCardBillRespVo = MyCardBillVo(billId = 31, billDataType = 1, paymentDueDate = "${today - 3 * day}"))
        val due = NewCardVo(cardId = 9, cardType = 1, name = "中信",
            myCardBillRespVo = MyCardBillVo(billId = 41, billDataType = 2, paymentDueDate = "${today + 5 * day}", newBalance = BigDecimal("300")))
        val vm = CardManagementVM()
        compose.setContent { AppTheme(isLight = true) { Column { ItemCard(vm, overdue); ItemCard(vm, due) } } }

        compose.onNodeWithText("疑似逾期", substring = true).assertExists()
        compose.onNodeWithText("设置逾期金额").performClick()
        assertEquals(CardManagementVM.DialogType.SetBillDialogType(overdue), vm.stateFlow.value.dialogType)
        compose.onAllNodesWithText("立即还款")[1].performClick()
        assertEquals(CardManagementVM.DialogType.RepayDialog(due), vm.stateFlow.value.dialogType)
        // a tap on the card itself opens its detail
        compose.onNodeWithText("中信", substring = true).performClick()
        compose.waitUntil(5_000) { vm.eventLiveData.value == CardManagementVM.Event.NavCardDetail(due) }
    }
}
