/*
 * Renders the header of the all-bills section: a separator strip on top, followed by a 42dp bar
 * carrying the section title. The boolean state switches between two looks. When true, it draws a
 * plain 12dp background gap and a thin line along the bar's bottom edge. When false, it draws a
 * gradient divider and no bottom line. The title appears only when the bill group list is
 * non-empty, while the bar itself is always drawn.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 全部账单
 */
class StickyAccountHeader(
    private val state: State<Boolean>,
    private val list: List<BillGroup>
) {

    @Composable
    fun renderStickyHeader(scope: LazyItemScope) {
        // state.value is read both here and below, so flipping the flag recomposes the top
        // separator and the bottom line together.
        if (state.value) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp)
                    .background(AppTheme.colors.background)
            )
        } else {
            GradientDivider()
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp)
                .background(AppTheme.colors.background),
            contentAlignment = Alignment.CenterStart
        ) {
            // With an empty list, the bar still takes its 42dp of space but shows no title.
            if (list.isNotEmpty()) {
                Text(
                    text = "全部账单",
                    modifier = Modifier
                        .padding(start = 16.dp),
                    color = AppTheme.colors.titleText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            if (state.value) {
                // This inner box fills the whole bar so that BottomStart alignment can place the
                // 0.5dp divider on the bar's bottom edge.
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.BottomStart
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(AppColors.divider)
                    )
                }
            }
        }
    }

}
