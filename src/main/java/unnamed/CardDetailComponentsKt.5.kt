package unnamed

import android.graphics.Paint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// One form row of the card detail screen: a label above a value, with an
// optional suffix beside the value, and the value shrunk to fit its width
// when no suffix is shown.
@Composable
fun CardFormItem(
    modifier: Modifier,
    label: String,
    value: String,
    suffix: String = "",
    alignment: Alignment
) {
    // Filling the height gives the column a bounded height, so the weight(1f) value area below can
    // take whatever the label leaves.
    Box(
        modifier = modifier.fillMaxHeight(),
        contentAlignment = alignment
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label,
                fontSize = 12.sp,
                color = AppTheme.colors.text.copy(alpha = 0.5f),
            )
            // A non-empty suffix uses the fixed 14sp row; only an empty suffix gets the
            // shrink-to-fit path.
            if (suffix.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center

                ) {
                    // Baseline alignment keeps the 14sp value and the 12sp suffix on one text line
                    // despite their different heights.
                    Text(
                        modifier = Modifier.alignByBaseline(),
                        text = value,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = AppTheme.colors.text,
                    )
                    Text(
                        modifier = Modifier.alignByBaseline(),
                        text = suffix,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        color = AppTheme.colors.text,
                    )
                }
            } else {
                // 需要自适应大小
                BoxWithConstraints(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.BottomStart
                ) {
                    val density = LocalDensity.current
                    val maxWidthPix = with(density) { maxWidth.toPx() }
                    val textMaxSize = with(density) { 14.sp.toPx() }
                    // The fitted size is remembered per value and recomputed only when the value
                    // changes.
                    val textSize by remember(value) {
                        mutableStateOf(
                            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                this.textSize = textMaxSize
                                // Shrinks one pixel per step until the value fits, e.g. 14sp at
                                // density 3 starts at 42px and tries 41px, 40px and so on. An
                                // empty value measures 0 and keeps the full size.
                                while (measureText(value) > maxWidthPix) {
                                    this.textSize -= 1f
                                }
                            }.textSize
                        )
                    }
                    Text(
                        text = value,
                        fontSize = with(density) { textSize.toSp() },
                        fontWeight = FontWeight.Medium,
                        color = AppTheme.colors.text,
                    )
                }
            }
        }
    }
}
