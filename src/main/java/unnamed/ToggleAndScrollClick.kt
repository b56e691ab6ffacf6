/*
 * Does the same scroll-then-log click as ScrollToPageClick, but first sets triggered to true.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ToggleAndScrollClick(
    private val triggered: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
    private val titleState: State<AddLoanRemindUiState>
) : () -> Unit {
    override fun invoke() {
        // This is set synchronously on the click, before the coroutine starts, so the flag is true
        // even if the launched scroll never runs or is cancelled.
        triggered.value = true
        scope.launch {
            pagerState.animateScrollToPage(index)
            EventTracker.trackScreen("添加贷款提醒页_tab_${titleState.value.loanTypeLabel}")
        }
    }
}
