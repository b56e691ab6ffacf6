package com.cymevik.aRepayment.ui.cardmanagement

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.ui.cardmanagement.vm.DeletedCreditCardVM
import com.cymevik.aRepayment.ui.creditCard
import com.cymevik.aRepayment.ui.deleteCard
import com.cymevik.aRepayment.ui.saveCard
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import localbackend.LocalBackend
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.AccountHelper
import unnamed.AppTheme
import unnamed.DeletedCreditCardScreen
import unnamed.ToastUtil
import unnamed.UrlConfig

/** On screen: the deleted cards are listed, and 恢复 asks before restoring one. */
@RunWith(AndroidJUnit4::class)
class DeletedCreditCardScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var unplant: () -> Unit

    @Before
    fun plant() {
        unplant = plantEmptyMainProvider()
    }

    @After
    fun unplant() {
        if (AccountHelper.isLoggedIn()) signOut()
        unplant.invoke()
        ToastUtil.reset()
    }

    @Test
    fun aListedCardIsRestoredAfterConfirming() {
        val backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        val restore = "/converge-bill-account-api/api/card/restore"
        signIn()
        val cardId = saveCard(creditCard("招商银行", 5, 20, cardNo = "8888"))
        deleteCard(cardId, 1)
        val vm = DeletedCreditCardVM()
        compose.setContent { AppTheme { DeletedCreditCardScreen(vm) } }
        vm.loadData()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); !vm.uiState.value.loading }
        compose.onNodeWithText("招商信用卡").assertExists()
        compose.onNodeWithText("恢复").performClick()
        compose.onNodeWithText("恢复 招商信用卡 8888 的账单数据？").assertExists()
        compose.onNodeWithText("确定").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); vm.uiState.value.dialogType == DeletedCreditCardVM.DialogType.DismissDialog }
        assertTrue(backend.received(restore).single().bodyText().contains("\"cardId\":$cardId"))
    }
}
