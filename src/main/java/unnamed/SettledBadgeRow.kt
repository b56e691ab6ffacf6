/*
 * Draws a small green badge in one row, a tinted checkmark icon followed by the label "已结清", with
 * both centred vertically.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object SettledBadgeRow {
    @Composable
    operator fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // contentDescription is null, so accessibility services skip the icon and the label
            // beside it carries the meaning; the 10 by 8 dp size and 3 dp end gap keep the icon
            // small and close to the text.
            Image(
                painter = painterResource(id = IconIds.checkmarkIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 3.dp)
                    .size(10.dp, 8.dp),
                colorFilter = ColorFilter.tint(Color(0xFF79C27A)),
            )
            // Uses the same 0xFF79C27A green as the icon tint, so a colour change must be made in
            // both places.
            Text(
                text = "已结清",
                color = Color(0xFF79C27A),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
