package com.cymevik.aRepayment.ui.addbill

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.cardmanagement.plantEmptyMainProvider
import localbackend.LocalBackend
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.UrlConfig

/**
 * The add-bill home through its page: the bill kinds from the backend are shown; an entry of a kind this version has no
 * form for asks for an upgrade. (The forms' routes need a signed-in user: see AddBillLoginGateTest.)
 */
@RunWith(AndroidJUnit4::class)
class AddBillHomePageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var unplant: () -> Unit

    @Before
    fun plant() {
        val backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        plantAppProvider()
        unplant = plantEmptyMainProvider()
    }

    @After
    fun unplant() = unplant.invoke()

    @Test
    fun theBillKindsAreShownAndAnEntryOfAnUnknownKindAsksForAnUpgrade() {
        ActivityScenario.launch(AddBillHomeActivity::class.java).use {
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("手动添加")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("添加我的账单").assertExists()
            compose.onNodeWithText("车险").performClick()
            compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "暂不支持跳转，请升级App到最新版本" }
        }
    }
}
