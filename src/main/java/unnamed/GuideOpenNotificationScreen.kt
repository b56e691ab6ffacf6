/*
 * Shows a full-screen bottom sheet that asks the user to turn on notifications, drawn over a
 * translucent dark mask. On first composition, the sheet slides up from the bottom edge. The style
 * value picks the header image, and the title and tip strings fill the two text lines. The close
 * icon calls onClose and the gradient button calls onOpenMessageClick. Both of these go through a
 * shared click helper that ignores repeat taps within 300 ms.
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

@Composable
fun GuideOpenNotificationScreen(
    style: Int,
    title: String,
    contentTip: String,
    onOpenMessageClick: () -> Unit,
    onClose: () -> Unit
){

    Box(modifier = Modifier
            .background(Color.Transparent)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ){

        // The state starts as false with a target of true, so AnimatedVisibility runs its enter
        // animation once on first composition. Because remember keeps it across recompositions,
        // the slide does not replay.
        val mutableTransitionState = remember {
            MutableTransitionState(false).apply {
                targetState = true
            }
        }

        // Bottom alignment places the sheet at the lower edge, with the mask filling the space
        // behind it.
        Box(modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomStart
        ){

            //半透明遮罩层
            Spacer(
                Modifier
                    .fillMaxSize()
                    .background(Color(0xaa000000))
            )


            // With elevation 0 the shadow draws nothing, and clip = true cuts the sheet to its
            // rounded top corners. The slide lambda returns the full height as the start offset,
            // so a 400 px sheet begins 400 px below its resting place and moves up.
            AnimatedVisibility(
                visibleState = mutableTransitionState,
                modifier = Modifier
                    .shadow(
                        elevation = 0.dp,
                        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                        clip = true
                    )
                    // consumes clicks so they do not reach the mask below
                    .noRippleClickable {

                    },
                enter = slideInVertically(tween()) { it },
                exit = fadeOut(),
            ) {

                Column(modifier = Modifier
                        .fillMaxWidth()
                        .background(AppTheme.colors.background),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Box(modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopEnd
                    ) {

                        // A style of exactly 1 selects the first background. Any other value,
                        // including 0 or negative numbers, selects the second. FillWidth scales
                        // the image to the sheet width, and its height follows the image's aspect
                        // ratio.
                        Image(painter = painterResource(
                            id = if(style == 1) R.mipmap.gain_friend_bg_1 else R.mipmap.gain_friend_bg_2,
                        ), contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )

                        // Modifier order sets the hit area. The outer 8 dp padding lies outside
                        // the click region, and the inner 8 dp lies inside it. The icon is 24 dp,
                        // the tappable square is 40 dp, and the whole footprint is 56 dp.
                        Image(painter = painterResource(id = R.mipmap.detail_icon_close),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(8.dp)
                                .alphaClick {
                                    onClose()
                                }
                                .padding(8.dp)
                                .size(24.dp)
                        )

                    }

                    Text(text = title, color = AppTheme.colors.textPrimary,
                        fontSize = 16.sp, fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(top = 2.dp)
                    )

                    Text(text = contentTip, color = AppTheme.colors.textSecondary,
                        fontSize = 14.sp, textAlign = TextAlign.Center,
                        modifier = Modifier.padding(start = 40.dp, end = 40.dp, top = 8.dp, bottom = 32.dp)
                    )

                    // The paddings come before height, so the 44 dp height applies to the area
                    // inside them. The box then takes 8 + 44 + 24 = 76 dp vertically, but the
                    // gradient and the click region cover only the inner 44 dp pill.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp)
                        .padding(top = 8.dp, bottom = 24.dp)
                        .height(44.dp)
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    Color(0xffff725f),
                                    Color(0xffff5046),
                                )
                            ),
                            shape = CircleShape
                        )
                        .alphaClick {
                            onOpenMessageClick()
                        },
                        contentAlignment = Alignment.Center
                    ){

                        Text(text = "去开启通知", color = Color.White,
                            fontSize = 16.sp, fontWeight = FontWeight.Medium
                        )

                    }

                }
            }

        }


    }

}

// Click without ripple, throttled to one click per 300 ms.
private fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // Because this sits inside composed, each modified element remembers its own source, so two
    // clickable elements never share press state.
    val interactionSource = remember { MutableInteractionSource() }
    // Passing a null indication draws no ripple, and passing true for both flags turns on
    // throttling.
    throttleClick(true, true, 300L, interactionSource, null, onClick)
}

// Throttled click without ripple whose alpha follows the interaction state.
private fun Modifier.alphaClick(onClick: () -> Unit): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    // The clickable and the alpha modifier share one interaction source, which is what ties the
    // alpha to this element's presses.
    throttleClick(true, true, 300L, interactionSource, null, onClick)
        .then(Modifier.alpha(interactionSource.autoPressAlpha()))
}

// When throttled, clicking disables the modifier until `time` ms have passed.
private fun Modifier.throttleClick(
    enabled: Boolean,
    throttle: Boolean,
    time: Long,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit
): Modifier = composed {
    if (throttle) {
        // The state is remembered per element and starts as false, so the first tap is always
        // accepted.
        var clicked by remember { mutableStateOf(false) }
        // This effect restarts whenever clicked changes. When it becomes true, the effect waits
        // time ms and then resets it. The reset restarts the effect again, but with false it
        // returns at once. For example, with a tap at 0 ms, taps until 300 ms meet a disabled
        // clickable, and the element turns enabled again at 300 ms.
        LaunchedEffect(clicked) {
            if (clicked) {
                delay(time)
                // The effect reaches this line only when clicked is true, so the toggle always
                // sets it to false.
                clicked = !clicked
            }
        }
        // Setting clicked before calling onClick disables the element on the next recomposition,
        // whatever the callback does.
        clickable(interactionSource, indication, enabled && !clicked, onClick = {
            clicked = true
            onClick()
        })
    } else {
        // Without throttling, time is ignored and every tap reaches onClick while enabled is true.
        clickable(interactionSource, indication, enabled, onClick = onClick)
    }
}
