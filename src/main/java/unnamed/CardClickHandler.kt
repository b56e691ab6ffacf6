/*
 * Click callback for one loan card: it logs an event named after the card's bill type, attaches
 * the clicked value, and then asks the view model to open that card's detail.
 */
package unnamed

import androidx.compose.runtime.State
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM

class CardClickHandler(
    private val cardVo: NewCardVo,
    private val vm: LoanProjectVM,
    private val uiState: State<LoanProjectUiState>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Because the handler holds the State and not its value, each click reads the state
        // current at that moment.
        val uiState = readStateOf(uiState)
                EventTracker
                    .event(
                        "贷款项目页_%s_点击".format(
                            cardVo.getBillTypeNameCompatDemoCard(
                                uiState.getDemoCard()
                            )
                        )
                    )
                    .withValue(value)
                    .send()
                vm.dispatchEvent(LoanProjectVM.LoanProjectEvent.NavCardDetail(cardVo))
    }
}
