/*
 * Draws a sticky section header for a lazy list: a full-width, 30 dp tall box on the theme
 * background, with the item's letter left-aligned in uppercase after 24 dp of start padding.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 粘性标题内容
 */
internal class StickyHeaderContent(
    private val lenderItem: OrganizationItem
) {

    @Composable
    fun stickyHeaderContent(scope: LazyItemScope) {
        // Background is applied before padding, so the theme color fills the whole 30 dp strip,
        // including the 24 dp inset, while the text begins only after that inset.
        Box(
            modifier = Modifier
                .height(30.dp)
                .fillMaxWidth()
                .background(AppTheme.colors.background)
                .padding(start = 24.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The letter is turned into a string before uppercasing, so a letter of 'a' shows
            // as "A".
            Text(
                text = lenderItem.letter.toString().uppercase(),
                color = AppColors.headerText,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
