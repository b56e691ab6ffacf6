package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import java.util.Calendar

/**
 * Year, month and day wheels side by side; each settled wheel reports the whole date through
 * [onSelected]. The years run from ten before to thirty after the start date's year.
 */
@Composable
fun WheelDatePicker(
    wheelWidth: Dp,
    startDate: DateSelection,
    rowCount: Int,
    onSelected: (DateSelection) -> Unit,
) {
    val years = remember(startDate.year) { (startDate.year - 10..startDate.year + 30).toList() }
    var date by remember { mutableStateOf(startDate) }
    val daysInMonth = remember(date.year, date.month) {
        Calendar.getInstance().apply { clear(); set(date.year, date.month - 1, 1) }
            .getActualMaximum(Calendar.DAY_OF_MONTH)
    }
    val style = TextStyle(color = AppTheme.colors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Medium)
    val select: (Int, Int, Int) -> Unit = { y, m, d ->
        date = DateSelection.of(y, m, d)
        onSelected(date)
    }
    Row(Modifier.fillMaxWidth()) {
        WheelTextPicker(
            modifier = Modifier.weight(1f).width(wheelWidth),
            startIndex = years.indexOf(date.year),
            itemHeight = 40f,
            texts = years.map { "${it}年" },
            visibleItemCount = rowCount,
            textStyle = style,
            indexMapper = { select(years[it], date.month, date.dayOfMonth); null }
        )
        WheelTextPicker(
            modifier = Modifier.weight(1f).width(wheelWidth),
            startIndex = date.month - 1,
            itemHeight = 40f,
            texts = (1..12).map { "${it}月" },
            visibleItemCount = rowCount,
            textStyle = style,
            indexMapper = { select(date.year, it + 1, date.dayOfMonth); null }
        )
        // Rebuilt when the month's length changes, so the wheel never holds a day the month lacks.
        key(daysInMonth) {
            WheelTextPicker(
                modifier = Modifier.weight(1f).width(wheelWidth),
                startIndex = date.dayOfMonth - 1,
                itemHeight = 40f,
                texts = (1..daysInMonth).map { "${it}日" },
                visibleItemCount = rowCount,
                textStyle = style,
                indexMapper = { select(date.year, date.month, it + 1); null }
            )
        }
    }
}
