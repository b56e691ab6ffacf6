/*
 * Draws the placeholder shown when a card has no bills: a full-width illustration, a title line
 * and, only for credit cards, a secondary hint. It reads the card from the UI state holder while
 * composing, so a change to state.value recomposes it.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailUiState

/**
 * 全部账单 - 空状态
 */
class EmptyBillsItem(private val state: State<CardDetailUiState>) {

    @Composable
    fun renderEmptyState(scope: LazyItemScope) {
        // fillMaxSize lets the placeholder cover the remaining list area with the theme
        // background, and children stack from the top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .padding(start = 20.dp, top = 32.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services skip the image and the text
            // below carries the meaning.
            Image(
                painter = painterResource(R.mipmap.bg_no_record),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
            )
            Text(text = "暂无账单", color = AppTheme.colors.titleText, fontSize = 16.sp)
            // When cardVo is null, only the image and title are shown. The hint additionally
            // requires isCreditCard to be true.
            state.value.cardVo?.let {
                if (it.isCreditCard) {
                    Text(
                        text = "什么都还没有呢",
                        modifier = Modifier
                            .padding(top = 4.dp),
                        color = AppTheme.colors.subText,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}
