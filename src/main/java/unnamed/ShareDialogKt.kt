/*
 * Builds a bottom share sheet in Jetpack Compose: a dimmed full-screen backdrop that closes the
 * sheet when tapped, and a panel with rounded top corners that slides up from below when first
 * shown. The panel wraps a titled sticky dialog around a grid of share targets, and each target
 * reports a fixed key string through onShareClick. Every clickable here goes through
 * throttleClick, which disables the click for 300 ms after each tap. alphaClick also ties the
 * item's alpha to the same interaction source that the click uses.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

@Composable
fun ShareDialogContent(onShareClick: (String) -> Unit) {
    // Two rows of targets with 13 dp of horizontal padding. The key string is the only thing a tap
    // passes to the caller.
    Column (
        modifier = Modifier
            .padding(horizontal = 13.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top
    ) {

        // Five items, each with weight 1, so they split the row width equally.
        Row (
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ShareDialogItem(
                resId = R.drawable.share_wx,
                text = "微信好友"
            ) {
                onShareClick("weixin")
            }

            ShareDialogItem(
                resId = R.drawable.share_wx_moment,
                text = "朋友圈"
            ) {
                onShareClick("weixin_moment")
            }

            ShareDialogItem(
                resId = R.drawable.share_qq,
                text = "QQ好友"
            ) {
                onShareClick("qq")
            }

            ShareDialogItem(
                resId = R.drawable.share_weibo,
                text = "微博"
            ) {
                onShareClick("sina_weibo")
            }

            ShareDialogItem(
                resId = R.drawable.share_qq_zone,
                text = "QQ空间"
            ) {
                onShareClick("qzone")
            }
        }

        // The second row holds only the copy-link item.
        Row (
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ShareDialogItem(
                resId = R.drawable.share_link,
                text = "链接分享"
            ) {
                onShareClick("copy_link")
            }

            // The item's weight of 1 plus this weight of 4 gives 5 units. The lone item therefore
            // gets 1/5 of the width and lines up under the first column of the row above.
            Spacer(modifier = Modifier
                .weight(4f))
        }
    }
}

/**
 * RowScope is the receiver because weight(1f) is only available inside a Row.
 */
@Composable
fun RowScope.ShareDialogItem(resId: Int, text: String, onClick: () -> Unit) {
    // A fixed 72 dp height keeps the rows even. The icon takes 32 dp plus 8 dp of padding above
    // and below, which is 48 dp, and the label sits under it.
    Column (
        modifier = Modifier
            .weight(1f)
            .height(72.dp)
            .alphaClick {
                onClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = resId),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 8.dp)
                .size(32.dp)
        )

        Text(
            text = text,
            color = AppColors.textColor(),
            fontSize = 12.sp
        )
    }
}

@Composable
fun ShareDialogScreen(onShareClick: (String) -> Unit, onCloseDialog: () -> Unit) {
    // The state is created as false with target true, so AnimatedVisibility plays the enter
    // animation on first composition. remember keeps that state across recompositions, so the
    // animation does not restart.
    val state = remember {
        MutableTransitionState(false).apply {
            targetState = true
        }
    }

    Box (
        modifier = Modifier
            .background(Color.Transparent)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ){
        Box (
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomStart
        ){
            // Semi-transparent black scrim over the whole screen behind the panel. Tapping it
            // closes the dialog.
            Spacer(modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xAA000000))
                .noRippleClickable {
                    onCloseDialog()
                })

            // Drawn after the scrim so it sits on top, pinned to the bottom by BottomStart. Its
            // own empty click handler consumes taps on the panel so they do not reach the scrim
            // and close the dialog. BoxIntMapper makes the slide start one panel height below the
            // final position.
            AnimatedVisibility(
                visibleState = state,
                modifier = Modifier
                    .shadow(
                        elevation = 0.dp,
                        shape = RoundedCornerShape(
                            topStart = 12.dp,
                            topEnd = 12.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        ),
                        clip = true
                    )
                    .noRippleClickable {

                    },
                enter = slideInVertically(animationSpec = tween(), initialOffsetY = BoxIntMapper),
                exit = fadeOut()
            ) {
                // The back action calls onCloseDialog, the same as tapping the scrim. The panel is
                // at least 224 dp tall.
                BottomStickyDialogContent (
                    title = "分享至",
                    showBack = true,
                    onBackClick = onCloseDialog,
                    minHeight = 224.dp) {
                    ShareDialogContent(onShareClick)
                }
            }
        }
    }
}

// Click without ripple, throttled to one click per 300 ms.
private fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // The interaction source is remembered per element inside composed, so it survives
    // recomposition. A null indication means no ripple is drawn.
    val interactionSource = remember { MutableInteractionSource() }
    throttleClick(true, 300L, true, interactionSource, null, onClick)
}

// Throttled click that also fades the element while it is pressed.
private fun Modifier.alphaClick(onClick: () -> Unit): Modifier = composed {
    // One shared source drives both the click and the alpha, so the alpha follows this element's
    // own press state.
    val interactionSource = remember { MutableInteractionSource() }
    throttleClick(true, 300L, true, interactionSource, null, onClick)
        .then(Modifier.alpha(interactionSource.autoPressAlpha()))
}

// When throttled, the click stays disabled for [interval] ms after each click.
private fun Modifier.throttleClick(
    throttle: Boolean,
    interval: Long,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit
): Modifier = composed {
    if (throttle) {
        // Remembered per element, so every throttled element has its own cooldown.
        var clicked by remember { mutableStateOf(false) }
        // Keyed on clicked, this effect relaunches whenever the flag flips. When the flag is true
        // it waits for the interval, then clears the flag. The relaunch that follows the reset
        // does nothing, because clicked is then false.
        LaunchedEffect(clicked) {
            if (clicked) {
                delay(interval)
                clicked = !clicked
            }
        }
        // Example: a tap at 0 ms sets clicked, which disables the element until the effect clears
        // it at about 300 ms.
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled && !clicked
        ) {
            // The flag is set before onClick runs, so the cooldown starts even if onClick changes
            // other state.
            clicked = true
            onClick()
        }
    } else {
        // Without throttling, only the enabled flag decides whether a click is accepted.
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled
        ) {
            onClick()
        }
    }
}
