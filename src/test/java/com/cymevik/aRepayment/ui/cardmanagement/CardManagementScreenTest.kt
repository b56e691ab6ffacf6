package com.cymevik.aRepayment.ui.cardmanagement

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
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

/** J28 on screen: signed out, the card-management page shows its empty state and offers to add a bill. */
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
}
