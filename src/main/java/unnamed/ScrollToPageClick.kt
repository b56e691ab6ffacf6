/*
 * Click handler that launches a coroutine in the given scope to animate the pager to its fixed
 * index. Only after the scroll returns does it log a screen event named with the loan type label
 * read at that moment. If the scroll is cancelled, no event is logged.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToPageClick(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
    private val titleState: State<AddLoanRemindUiState>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            pagerState.animateScrollToPage(index)
            EventTracker.trackScreen("添加贷款提醒页_tab_${titleState.value.loanTypeLabel}")
        }
    }
}
