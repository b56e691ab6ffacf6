/*
 * Shows a bottom sheet for the bill item in the view model's state, over a dimmed backdrop. A
 * LaunchedEffect keyed on billItem drives a transition state, so the sheet slides up when an item
 * appears and down when it becomes null. isPartRepay picks between a keypad sheet for a partial
 * amount, kept in local Compose state, and a sheet of repayment actions. Each button sends a click
 * event tagged with the page tag and bill type name, then hands the bill to a view-model method.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.ui.main.MainVM

@Composable
fun HomeBottomDialog(vm: MainVM) {
    val state by vm.state.collectAsState()
    // Starts hidden, so the first non-null billItem slides in rather than appearing at once.
    val visibleState = remember { MutableTransitionState(false) }

    val pageTag = "还款备忘录首页"

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomStart
    ) {
        // Uses the target rather than the running animation state, so the dim layer appears and
        // disappears at once while the sheet is still sliding; its click modifier has no action
        // and only swallows taps meant for content underneath.
        if (visibleState.targetState) {
            Spacer(
                Modifier
                    .fillMaxSize()
                    .background(Color(0xAA000000))
                    .noRippleClickable()
            )
        }
        // Offsets of the full sheet height slide it in from, and out past, the bottom edge; the
        // zero-elevation shadow with clip rounds only the top corners, and the click modifier
        // consumes taps on the sheet itself.
        AnimatedVisibility(
            visibleState = visibleState,
            modifier = Modifier
                .shadow(0.dp, RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp), clip = true)
                .noRippleClickable(),
            enter = slideInVertically(animationSpec = tween(), initialOffsetY = { it }),
            exit = slideOutVertically(animationSpec = tween(), targetOffsetY = { it })
        ) {
            Column(
                modifier = Modifier.navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With no billItem the column stays empty, which is also what is drawn while the
                // sheet slides out after billItem turns null.
                val data = state.billItem ?: return@Column
                if (state.isPartRepay) {
                    // Remembered inside this branch, so the amount starts empty each time the
                    // partial repayment sheet is entered.
                    val text = remember { mutableStateOf("") }

                    RepayPartBottomDialog(
                        inputValue = text.readText(),
                        onKeyPress = {
                            if (it == "C") {
                                text.writeText("")
                            } else {
                                // Any key other than "C" is appended and kept only if
                                // DecimalInputs.isValidAmount accepts the whole result, e.g. "12"
                                // plus "5" is tested as "125"; a rejected key leaves the text
                                // unchanged.
                                val value = text.readText() + it
                                if (DecimalInputs.isValidAmount(value)) {
                                    text.writeText(value)
                                }
                            }
                        },
                        onConfirm = {
                            EventTracker.click("部分还款浮层_${data.cardVo.billTypeName}_保存").page(pageTag).send()
                            vm.savePartRepay(data.cardType, data.billVo, text.readText())
                        },
                        onCancel = {
                            EventTracker.click("部分还款浮层_${data.cardVo.billTypeName}_关闭").page(pageTag).send()
                            vm.clearState()
                        },
                    )

                    EventReportEffect(vm.hashCode()) {
                        EventTracker.view("部分还款浮层_${data.cardVo.billTypeName}_浏览").page(pageTag).send()
                    }
                } else {
                    // Builds the click event name from the bill type name and the string each
                    // RepayBottomDialog callback receives.
                    val logRepayDialogItemClick = { type: String ->
                        EventTracker.click("还款浮层_${data.cardVo.billTypeName}_$type").page(pageTag).send()
                    }

                    RepayBottomDialog(
                        isHaveRepaidHistory = data.billVo.isRepaid,
                        showPartRepay = data.billVo.isPartRepaid,
                        showExtendRepay = data.cardVo.isCreditCard,
                        showRefresh = data.cardType == 2,
                        onRepayClick = {
                            logRepayDialogItemClick(it)
                            vm.saveRepayAll(data.cardType, data.billVo)
                        },
                        onPartRepayClick = {
                            logRepayDialogItemClick(it)
                            vm.deselectBill(data)
                        },
                        onRefreshClick = {
                            logRepayDialogItemClick(it)
                            vm.resetGuide(data)
                        },
                        onExtendRepayClick = {
                            logRepayDialogItemClick(it)
                            vm.setBillState(data.cardType, data.billVo)
                        },
                        onClose = {
                            EventTracker.click("还款浮层_${data.cardVo.billTypeName}_关闭").page(pageTag).send()
                            vm.clearState()
                        },
                    )

                    EventReportEffect(vm.hashCode()) {
                        EventTracker.view("还款浮层_${data.cardVo.billTypeName}_浏览").page(pageTag).send()
                    }
                }
            }
        }
    }

    // Runs after composition, so the slide starts on the frame after billItem changes; a null item
    // sets the target to hidden.
    LaunchedEffect(state.billItem) {
        visibleState.targetState = state.billItem != null
    }
}
