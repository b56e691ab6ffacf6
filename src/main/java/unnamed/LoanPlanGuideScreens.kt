/*
 * Full-screen guide overlays, each showing a highlighted element, an instruction image and a
 * dismiss button that calls onFinish. topPadding is an Int read as dp and sets how far down the
 * first element sits. KnowButton is the shared pill-shaped dismiss button, with a throttled click
 * and an alpha driven by the same interaction source. The first guide redraws a bill's credit card
 * with a click-absorbing overlay. The others show an end-aligned white chip holding a label or an
 * icon, or only an image.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.ui.main.fragment.CalendarBillItem
import com.cymevik.aRepayment.ui.main.fragment.MainCreditCard

/**
 * Defaults to the label "知道了"; MainAddBillGuideScreen passes "好的" instead.
 */
@Composable
private fun KnowButton(text: String = "知道了", onClick: () -> Unit) {
    // The top padding comes before height, so the 24 dp gap sits outside the 36 dp area. The
    // horizontal padding after border is inner space between the outline and the text.
    Box(
        modifier = Modifier
            .padding(top = 24.dp)
            .height(36.dp)
            .composed {
                // Throttled click whose alpha follows the press state
                val source = remember { MutableInteractionSource() }
                // Uses a 300 ms throttle and a null indication, and its source is shared with
                // autoPressAlpha.
                composed {
                    ThrottleClickModifier(
                        enabled = true,
                        delayMillis = 300L,
                        enabledWhenIdle = true,
                        interactionSource = source,
                        indication = null,
                        onClick = onClick
                    )(this)
                }.then(Modifier.alpha(autoPressAlpha(source)))
            }
            .border(0.5.dp, Color.White.copy(0.6f), CircleShape)
            .padding(horizontal = 30.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = Color.White, fontSize = 12.sp)
    }
}

/**
 * First step: redraws the given bill's card with an add button at topPadding, then stacks the tips
 * image and the dismiss button below it, all centred.
 */
@Composable
fun LoanPlanGuide1Screen(
    billItem: CalendarBillItem,
    topPadding: Int,
    onFinish: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Min intrinsic height makes the box as tall as the card, so the Spacer's fillMaxSize
        // covers the card area and no more.
        Box(
            modifier = Modifier
                .padding(top = topPadding.dp)
                .height(IntrinsicSize.Min),
            contentAlignment = Alignment.TopStart
        ) {
            MainCreditCard(billItem, showAddButton = true)
            // Declared after the card, so it is drawn above it and receives touches inside the
            // card's bounds first.
            Spacer(
                Modifier
                    .fillMaxSize()
                    .composed {
                        // Swallows clicks on the card without a ripple
                        val source = remember { MutableInteractionSource() }
                        composed {
                            // Built with no click callback, using a 300 ms throttle and a null
                            // indication.
                            NoRippleClickableModifier(
                                throttle = true,
                                intervalMillis = 300L,
                                enabled = true,
                                source = source,
                                indication = null
                            )(this)
                        }
                    }
            )
        }
        // Width is capped at 278 dp but can shrink on narrower screens.
        Image(
            painterResource(R.drawable.img_addcard_tips_1),
            null,
            modifier = Modifier
                .padding(top = 8.dp)
                .widthIn(max = 278.dp)
        )
        KnowButton(onClick = { onFinish() })
    }
}

/**
 * Second step: a white rounded chip labelled "编辑" sits at the top end, with a 246 dp tips image
 * and the dismiss button under it.
 */
@Composable
fun LoanPlanGuide2Screen(topPadding: Int, onFinish: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background()),
        horizontalAlignment = Alignment.End
    ) {
        // The 16 dp end inset with a 68×42 dp size places the chip against the right edge, because
        // the Column aligns children to End.
        Box(
            modifier = Modifier
                .padding(top = topPadding.dp, end = 16.dp)
                .size(width = 68.dp, height = 42.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text("编辑", color = AppColors.text(), fontSize = 14.sp)
        }
        Image(
            painterResource(R.drawable.img_addcard_tips_2),
            null,
            modifier = Modifier
                .padding(top = 8.dp, end = 14.dp)
                .width(246.dp)
                .height(106.dp)
        )
        // The wrapper Box supplies the 16 dp end inset, since KnowButton applies only top padding.
        Box(Modifier.padding(end = 16.dp), contentAlignment = Alignment.TopStart) {
            KnowButton(onClick = { onFinish() })
        }
    }
}

/**
 * Third step: same layout as the second, but the chip holds a 24 dp delete icon and the tips image
 * is 208 dp wide instead of 246 dp.
 */
@Composable
fun LoanPlanGuide3Screen(topPadding: Int, onFinish: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background()),
        horizontalAlignment = Alignment.End
    ) {
        Box(
            modifier = Modifier
                .padding(top = topPadding.dp, end = 16.dp)
                .size(width = 68.dp, height = 42.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            Image(painterResource(R.drawable.ic_delete_black), null, modifier = Modifier.size(24.dp))
        }
        Image(
            painterResource(R.drawable.img_addcard_tips_3),
            null,
            modifier = Modifier
                .padding(top = 8.dp, end = 14.dp)
                .width(208.dp)
                .height(106.dp)
        )
        Box(Modifier.padding(end = 16.dp), contentAlignment = Alignment.TopStart) {
            KnowButton(onClick = { onFinish() })
        }
    }
}

/**
 * Bill guide with no chip: the tips image takes topPadding itself, and the button, labelled "好的",
 * is 8 dp from the end edge.
 */
@Composable
fun MainAddBillGuideScreen(topPadding: Int, onFinish: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background()),
        horizontalAlignment = Alignment.End
    ) {
        Image(
            painterResource(R.drawable.img_main_add_bill_tips),
            null,
            modifier = Modifier
                .padding(top = topPadding.dp, end = 8.dp)
                .size(width = 228.dp, height = 140.dp)
        )
        Box(Modifier.padding(end = 8.dp), contentAlignment = Alignment.TopStart) {
            KnowButton("好的", onClick = { onFinish() })
        }
    }
}
