package com.cymevik.aRepayment.ui.cardmanagement

import com.cymevik.aRepayment.ui.uploadThePagesEvents
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.shell.plantAppProvider
import localbackend.LocalBackend
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UrlConfig

/** Card management through its route's activity: CardManagementActivity hosts the fragment, which shows the page. */
@RunWith(AndroidJUnit4::class)
class CardManagementPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var unplant: () -> Unit

    @Before
    fun plant() {
        LocalBackend.start().reset()
        UrlConfig.setEnvironment(false, false)
        plantAppProvider()
        unplant = plantEmptyMainProvider()
    }

    /** The page's browse and leave events are uploaded (and dropped from the table) before the next test. */
    @After
    fun unplant() {
        unplant.invoke()
        uploadThePagesEvents()
    }

    @Test
    fun theActivityShowsTheCardManagementPage() {
        ActivityScenario.launch(CardManagementActivity::class.java).use {
            compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("暂无账单卡片") > 0 }
            compose.onNodeWithText("卡片管理").assertExists()
        }
    }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}
