package com.cymevik.aRepayment.mine

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.ui.about.AboutActivity
import org.junit.Assert.assertEquals
import androidx.fragment.app.FragmentActivity
import com.cymevik.aRepayment.ui.main.fragment.NewMineFragment
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ResourceService

/** The Mine tab (NewMineFragment) shows its header and its sections; 关于我们 opens the about page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class MineTabTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun backend() {
        LocalBackend.start()
    }

    private fun openMineTab(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NewMineFragment.newInstance())
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        rule.waitForIdle()
        return activity
    }

    @Test
    fun signedOutHeaderAndTheSectionsShow() {
        openMineTab()
        rule.onNodeWithText("未登录").assertExists()
        rule.onNodeWithText("登录领取更多福利").assertExists()
        // the sections the app carries until the server configures its own
        rule.onNodeWithText("通知设置").assertExists()
        rule.onNodeWithText("安全设置").assertExists()
        rule.onNodeWithText("关于我们").assertExists()
    }

    /** With the operator's sections (stubs/localbackend/operator.json), as the splash loads them. */
    @Test
    fun aboutUsOpensTheAboutPage() {
        runBlocking { ResourceService.loadResourceData() }
        openMineTab()
        rule.onNodeWithText("免息期").assertExists()
        shadowOf(app()).clearNextStartedActivities()
        rule.onNodeWithText("关于我们").assertIsDisplayed().performClick()
        assertEquals(AboutActivity::class.java.name, nextStartedActivity(app())?.component?.className)
    }

    @Test
    fun aTappedRowOpensItsPageOnceAndTheRebuiltViewDoesNotOpenItAgain() {
        runBlocking { ResourceService.loadResourceData() }
        val activity = openMineTab()
        shadowOf(app()).clearNextStartedActivities()
        rule.onNodeWithText("关于我们").assertIsDisplayed().performClick()
        assertEquals(AboutActivity::class.java.name, nextStartedActivity(app())?.component?.className)
        // the tab's view is rebuilt (as on the way back from the back stack) with the same view model
        val fragment = activity.supportFragmentManager.fragments.first { it is NewMineFragment }
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        rule.waitForIdle()
        rule.onNodeWithText("关于我们").assertExists()
        assertEquals(null, nextStartedActivity(app(), 1000))
    }
}
