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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.repayment.compose.ext.noRippleClickable
import kotlinx.coroutines.launch

// Root screen composable of the card management screen. It lays out the scaffold with its top bar,
// the body area with the card list or empty state, and the animated footer, and it also launches
// the side effects that follow the dialog state.
@Composable
fun CardManagementScreen(vm: CardManagementVM) {
    val stateFlowCollectAsState = vm.stateFlow.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val appConfig = remember {
        mutableStateOf<AppConfig?>(null)
    }
    // Starts hidden, so no enter animation plays on first composition.
    val bottomState = remember {
        MutableTransitionState(false)
    }

    // BottomStart pins the footer to the bottom edge.
    Box(Modifier.fillMaxSize(), Alignment.BottomStart) {
        Scaffold(topBar = {
            AppTopBar(
                title = "卡片管理",
                leadingicon = { CardManagementIconContent(stateFlowCollectAsState, vm) },
                trailingicon = { CardIconContent(appConfig, vm) },
                backgroundColor = AppTheme.colors.topBarBackground,
                titleCentered = true,
                applyStatusBarPadding = true
            )
        }) { p ->

            Box(Modifier.padding(p), Alignment.TopStart) {
                // Nothing is drawn in the body while loading.
                if (!cardManagementStateEntry(stateFlowCollectAsState).loading) {
                    if (cardManagementStateEntry(stateFlowCollectAsState).cardVoList.isEmpty()) {
                        cardManagementVmRefreshEntry(vm)
                    } else {
                        cardManagementVmEntry(vm)
                    }
                }
            }
        }
        // Follows targetState rather than currentState, so the scrim appears as soon as a dialog
        // opens and goes as soon as it closes, while the footer is still sliding.
        if (bottomState.targetState) {
            // Dimmed scrim behind the footer
            Spacer(
                Modifier
                    .fillMaxSize()
                    .background(color = Color(0xAA000000))
                    .noRippleClickable {
                        // Dismissing changes dialogType, which the LaunchedEffect below turns into
                        // hiding the footer.
                        vm.dismissDialog()
                    }
            )
        }
        AnimatedVisibility(
            modifier = Modifier
                .shadow(
                    0.dp, RoundedCornerShape(
                        topStart = 12.dp,
                        topEnd = 12.dp
                    ), true
                )
                .noRippleClickable {

                },
            visibleState = bottomState,
            enter = slideInVertically(tween()) { it },
            exit = slideOutVertically(tween()) { it }
        ) {
            Column(
                Modifier
                    .navigationBarsPadding(),
                Arrangement.Top,
                Alignment.Start
            ) {
                cardManagementFooterEntry(vm)
            }
        }
    }

    // Reruns whenever dialogType changes: any dialog other than NoDialog slides the footer in, and
    // NoDialog slides it out.
    LaunchedEffect(readCardState(stateFlowCollectAsState).dialogType) {
        bottomState.targetState =
            cardManagementStateEntry(stateFlowCollectAsState).dialogType != CardManagementVM.DialogType.NoDialog
    }

    SideEffect {
        coroutineScope.launch {
            keyEntry(appConfig)
        }
    }
    ScreenEffect()
}
