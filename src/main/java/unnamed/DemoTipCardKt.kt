/*
 * Draws a 40dp sample-data banner with a rounded gradient background, a one-line notice on the
 * left and a fixed-width button pushed to the right. Clicking the button runs the caller's onClick
 * and then logs a click event tagged with from. An exposure event, also tagged with from, is
 * reported through EventReportEffect, keyed on the callback's hash.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 显示当前账单为示例数据的提示信息。
 * <演示提示卡片>
 *
 */
@Composable
fun DemoTipCard(from: String = "", onClick: () -> Unit) {
    // The padding before background insets the gradient 12dp from the parent's edges, and the
    // padding after it keeps the text and button 12dp inside the gradient.
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(40.dp)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFFFE5CC), Color(0xFFFFEACC), Color(0xFFFFE9D9)
                    )
                ), shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "当前账单为示例数据，请添加真实账单", fontSize = 13.sp, color = Color(0xFF994203), maxLines = 1
        )
        // Weight 1 takes all leftover width in the row, which pushes the button to the end.
        Spacer(modifier = Modifier.weight(1f))
        // Inside the click lambda the caller's action runs first, and the click event is sent
        // after it.
        TipButton(
            modifier = Modifier
                .width(76.dp),
            height = 28.dp,
            listOf(Color(0xFFFF9040), Color(0xFFFF7141)),
            onClick = {
                onClick.invoke()
                EventTracker.click("示例账单提醒浮层_点击").source(from).send()
            },
            content = DemoDataHelperComposables.addBillButtonLambda
        )
    }

    EventReportEffect(onClick.hashCode()) {
        EventTracker.exposure("示例账单提醒浮层_曝光").source(from).send()
    }
}
