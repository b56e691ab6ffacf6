/*
 * Builds a wheel-based date picker screen and the titled frame that hosts such pickers.
 * SelectDayWheelPicker keeps the current pick in remembered state: WheelDatePicker's onSelected
 * overwrites it on each change, and the action card's callback hands the latest value to onSubmit.
 * Two WheelShadow bands with a gap between them are layered over the wheel to frame the middle
 * row. SelectWheelPickerDialog draws a header with a centered title and a close icon, then places
 * the caller's content beneath it.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.repayment.compose.ext.noRippleClickable

/**
 * 选择日期的滚轮，点击 "确定" 后通过 onSubmit 回调当前选中的日期
 */
@Composable
fun SelectDayWheelPicker(
    startDate: DateSelection,
    onSubmit: (date: DateSelection) -> Unit,
) {
    // Remembered without a key, so a later change to startDate does not reset the pick; submitting
    // without touching the wheel returns startDate.
    var selectedDate by remember { mutableStateOf(startDate) }

    Box(
        Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        // 上下两段渐变阴影，中间留出选中的一行
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            WheelShadow(
                reverse = false
            )
            // The overlay column is 20 + 40 + 20 = 80dp tall and centered over the wheel, leaving
            // the 40dp middle unshaded.
            Spacer(Modifier.height(40.dp))
            WheelShadow(
                reverse = true
            )
        }

        WheelDatePicker(
            wheelWidth = 40.dp,
            startDate = startDate,
            rowCount = 7,
            onSelected = { selectedDate = it }
        )
    }

    // Placed outside the Box, so it follows the picker in the caller's layout; selectedDate is
    // read when the callback runs, not when this composes.
    BottomActionCard(
        Modifier.padding(top = 24.dp),
        "确定",
        { onSubmit(selectedDate) }
    )
}


@Composable
fun SelectWheelPickerDialog(
    title: String,
    onClose: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        Modifier
            .background(AppTheme.colors.surface)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .padding(bottom = 24.dp)
                .fillMaxWidth()
                .height(64.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = title,
                color = AppTheme.colors.text,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )

            // Filling the 64dp header lets the icon sit 12dp from the right edge while the title
            // stays centered.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        end = 12.dp
                    ),
                contentAlignment = Alignment.CenterEnd
            ) {
                Image(
                    painter = painterResource(id = IconIds.closeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .noRippleClickable {
                            onClose()
                        }
                )
            }
        }

        // Called inside the Column, so content receives ColumnScope and appears below the header's
        // 24dp bottom padding.
        content()
    }
}

@Composable
fun WheelShadow(
    reverse: Boolean = false,
    height: Dp = 20.dp
) {
    // Four evenly spaced stops: the band stays clear for its first two thirds and tints only over
    // the last third, reaching 3% alpha at one edge.
    val shadow = listOf(
        Color.Transparent,
        Color.Transparent,
        Color.Transparent,
        Color(0xFF1B1F2E).copy(alpha = 0.03f)
    )

    // Top to bottom, the unreversed band is darkest at its bottom edge and the reversed one at its
    // top, so both tints meet the central gap. The divider's own colour is transparent, so only
    // the gradient shows.
    Divider(
        Modifier
            .height(height)
            .background(
                brush = Brush.verticalGradient(
                    colors = if (reverse) shadow.reversed() else shadow
                )
            ),
        color = Color.Transparent
    )
}
