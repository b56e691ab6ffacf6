/*
 * Shows single-line text labels in a wheel picker, leaving scrolling and selection to WheelPicker
 * and giving it one item per entry in texts.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun WheelTextPicker(
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    itemHeight: Float,
    texts: List<String>,
    visibleItemCount: Int,
    textStyle: TextStyle = TextStyle.Default,
    color: Color = Color.Unspecified,
    indexMapper: (Int) -> Int? = { null }
) {
    // The item count is texts.size, so each index given to the lambda addresses one entry of
    // texts. indexMapper is passed through and by default returns null for every index.
    WheelPicker(
        modifier = modifier,
        initialIndex = startIndex,
        itemCount = texts.size,
        visibleItemsCount = visibleItemCount,
        itemHeight = itemHeight,
        indexMapper = indexMapper
    ) { index ->
        Text(
            text = texts[index],
            style = textStyle,
            color = color,
            maxLines = 1,
        )
    }
}
