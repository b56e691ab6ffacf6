package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The throttle-click modifier of the Compose screens (DialogComposablesKt's icons, NoRippleClickModifier), its Modifier extension and BusyFlagThrottleClickModifier. */
@RunWith(AndroidJUnit4::class)
class ThrottleClickModifierTest {
    @get:Rule
    val rule = createComposeRule()

    private var clicks = 0

    private fun showButton(throttled: Boolean) {
        rule.mainClock.autoAdvance = false
        rule.setContent {
            val source = remember { MutableInteractionSource() }
            Box(ThrottleClickModifier(throttled, 300L, true, source, null) { clicks++ }
                .invoke(Modifier.size(40.dp).testTag("button")))
        }
    }

    private fun click() {
        rule.onNodeWithTag("button").performClick()
        rule.mainClock.advanceTimeByFrame()
    }

    @Test
    fun secondClickInsideTheWindowIsDropped() {
        showButton(throttled = true)
        click()
        rule.mainClock.advanceTimeBy(100)
        click()
        assertEquals(1, clicks)
        // once the 300 ms window has passed the button takes a click again
        rule.mainClock.advanceTimeBy(300)
        click()
        assertEquals(2, clicks)
    }

    @Test
    fun modifierWithSeparateResetEffectDropsClicksInsideItsWindow() {
        rule.mainClock.autoAdvance = false
        rule.setContent {
            val source = remember { MutableInteractionSource() }
            Box(BusyFlagThrottleClickModifier(true, 500L, true, source, null) { clicks++ }
                .invoke(Modifier.size(40.dp).testTag("button")))
        }
        click()
        rule.mainClock.advanceTimeBy(300)
        click()
        assertEquals(1, clicks)
        // the flag goes back through the modifier's own reset effect once the window is over
        rule.mainClock.advanceTimeBy(1500)
        click()
        assertEquals(2, clicks)
    }

    @Test
    fun withoutThrottleEveryClickCounts() {
        showButton(throttled = false)
        click()
        click()
        assertEquals(2, clicks)
    }

    @Test
    fun theModifierExtensionRunsTheCallersActionOnATapAndDropsASecondTapInsideTheWindow() {
        rule.mainClock.autoAdvance = false
        rule.setContent {
            val source = remember { MutableInteractionSource() }
            Box(Modifier.size(40.dp).testTag("button").ThrottleClickModifier({ clicks++ }, true, 300L, true, source, null))
        }
        click()
        rule.mainClock.advanceTimeBy(100)
        click()
        assertEquals(1, clicks)
    }
}
