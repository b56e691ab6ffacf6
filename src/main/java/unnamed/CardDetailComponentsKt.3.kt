package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import com.cymevik.repayment.compose.ext.noRippleClickable

@Composable
fun CardDetailScreen(vm: CardDetailVM) {
    val uiState by vm.uiState.collectAsState()
    val listState = rememberLazyListState()
    // 弹窗面板是否显示（由 dialogType 控制）
    val isVisible = remember { MutableTransitionState(false) }

    // 顶部背景图动画：滚动时淡出
    val threshold = dpToPx(150.dp)
    // derivedStateOf recomposes only when the alpha value changes, not on every scroll event. With
    // a 300 px threshold and a 75 px offset, alpha is (300 - 75) / 300 = 0.75. At 300 px or more
    // it is 0.
    val bgAlpha by remember {
        derivedStateOf {
            val visibleItemIndex = listState.firstVisibleItemIndex
            val scrollOffset = listState.firstVisibleItemScrollOffset
            if (visibleItemIndex == 0) {
                // 只在第一个 item 滚动时逐渐透明
                (threshold - scrollOffset).coerceAtLeast(0f) / threshold
            } else {
                // Once the first item has scrolled out of view, the background stays fully
                // transparent.
                0f
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),  // 占满全屏
        contentAlignment = Alignment.BottomStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
        ) {

            Image(
                painter = painterResource(BillStyle.fromIndex(uiState.colorIndex).cardDetailTopBg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(bgAlpha),
                contentScale = ContentScale.FillWidth
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .systemBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                cardDetailTitleBar(vm= vm)

                val safeNoticeMsg = uiState.noticeMsg.ifEmpty { "" }
                // The 32dp notice strip only appears when there is message text.
                if(safeNoticeMsg.isNotEmpty()){
                    Box(
                        modifier = Modifier
                            .background(AppColors.background)
                            .fillMaxWidth()
                            .height(32.dp),
                        contentAlignment = Alignment.Center
                    ) {

                        Text(
                            text = safeNoticeMsg,
                            color = AppColors.textColor,
                            fontSize = 12.sp
                        )

                    }
                }

                // weight(1f) gives the list whatever height the title bar, notice and bottom bar
                // leave over.
                CardDetailContent(
                    modifier = Modifier
                        .weight(1f),
                    vm = vm,
                    listState = listState,
                )

                if (!uiState.loading) {
                    CardDetailBottomBar(vm = vm,false)
                }
            }

            // This overlay comes after the Column, so the indicator draws above the content. The
            // bottom bar is withheld meanwhile.
            if(uiState.loading){
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator()
                }
            }

            ShowSetBillDialogIfNeed(vm)
        }

        // 弹窗遮罩（普通弹窗显示时）
        if (isVisible.targetState) {
            // The scrim is placed before the panel so the panel draws on top. Because it follows
            // targetState, it disappears as soon as a dismiss starts, while the panel is still
            // sliding out.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xAA000000))
                    .noRippleClickable { vm.dismissDialog() }
            )
        }

        // The offset lambda returns the full height, so the panel slides in from and out to just
        // below the bottom edge. The empty click handler swallows taps so they never reach the
        // scrim beneath.
        AnimatedVisibility(
            visibleState = isVisible,
            enter = slideInVertically(
                animationSpec = tween()) { it },
            exit = slideOutVertically(
                animationSpec = tween()) { it },
            modifier = Modifier
                .shadow(
                    0.dp,
                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                    clip = true
                )
                .noRippleClickable {},
            content = {
                Column(
                    modifier = Modifier.navigationBarsPadding()
                ) {

                    CardDetailBottomSheet(vm = vm)
                }
            }
        )
    }

    // The sliding panel opens for every dialog type except NoneDialog, GuideAddBillDialog and
    // SetBillDialogType, which leave it hidden. The effect reruns only when dialogType changes.
    LaunchedEffect(uiState.dialogType) {
        isVisible.targetState =
            uiState.dialogType != CardDetailVM.DialogType.NoneDialog &&
                    uiState.dialogType !is CardDetailVM.DialogType.GuideAddBillDialog &&
                    uiState.dialogType !is CardDetailVM.DialogType.SetBillDialogType
    }

    SystemBarEffect()
}
