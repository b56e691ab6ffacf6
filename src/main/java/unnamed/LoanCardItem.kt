/*
 * Renders one loan card row of the lazy list from cards at the given index, passing the demo-card
 * flag and a CardClickHandler for that card.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM

class LoanCardItem(
    private val cards: List<*>,
    private val uiState: State<LoanProjectUiState>,
    private val vm: LoanProjectVM
) {
    @Composable
    fun LazyItemScope.RenderItem(index: Int) {
        // This cast is unchecked, so a non-NewCardVo element throws, as does an index outside
        // cards.
        val cardItemVo = cards[index] as NewCardVo
        LoanProjectItem(
            vo = cardItemVo,
            reportExposure = readStateOf(uiState).getDemoCard(),
            clickValue = CardClickHandler(
                cardVo = cardItemVo,
                vm = vm,
                uiState = uiState
            )
        )
    }
}
