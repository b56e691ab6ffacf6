/*
 * Draws the add-more-loans button as a lazy list item: a full-width, 48dp rounded row in the card
 * color, holding an accent plus icon and a fixed label, centered both ways. Click handling comes
 * from AlphaClickModifier, which is built with the view model inside composed.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM

class AddMoreLoanButton(private val vm: LoanProjectVM) {
    @Composable
    fun LazyItemScope.RenderAddMore() {
        // Padding comes before the size and background, so the 12dp gap above stays outside the
        // card color and outside the click area that is chained on after it.
        val baseButtonModifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .height(48.dp)
            .background(AppTheme.colors.cardBackground, RoundedCornerShape(12.dp))
        // composed runs its lambda in composition for each place the modifier is used, which lets
        // the composable alphaClick be called there.
        val buttonModifier = baseButtonModifier.composed {
            AlphaClickModifier(
                enabled = true,
                throttle = true,
                vm = vm
            ).run { alphaClick() }
        }
        Row(
            modifier = buttonModifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The icon is 10dp with a 4dp end gap that separates it from the label.
            AddIcon(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(10.dp),
                length = 10.dp,
                thickness = 1.2.dp,
                color = AppTheme.colors.accent,
            )
            Text(
                "添加更多贷款项目",
                color = AppTheme.colors.accent,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
