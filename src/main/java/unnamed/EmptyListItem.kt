/*
 * Draws the placeholder for a bill list with no entries. It is a full-size themed column with an
 * image, a fixed title and a hint line that appears only for credit cards. The card type is read
 * from the shared CardDetailUiState each time this composes, so the hint follows changes to that
 * state.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailUiState

internal class EmptyListItem(
    private val uiState: State<CardDetailUiState>,
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
    ) {
        // Background comes before padding, so the themed color also fills the padded area; there
        // is no bottom padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = AppTheme.colors.background,
                )
                .padding(
                    start = 20.dp,
                    top = 32.dp,
                    end = 20.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a null contentDescription, accessibility services treat the image as
            // decorative.
            Image(
                painter = painterResource(com.cymevik.repayment.compose.resources.R.drawable.icon_empty),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )
            Text(
                text = "暂无账单",
                color = AppTheme.colors.textPrimary,
                fontSize = 16.sp,
            )
            // 信用卡才提示导入账单
            if (uiState.value.cardVo?.isCreditCard == true) {
                // If cardVo is null, the safe call gives null, which is not true, so this hint
                // stays hidden.
                Text(
                    text = "什么都还没有呢，快试试导入账单吧",
                    modifier = Modifier.padding(top = 4.dp),
                    color = AppTheme.colors.textSecondary,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
