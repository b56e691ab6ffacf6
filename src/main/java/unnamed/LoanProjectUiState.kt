package unnamed

import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo

/**
 * The loan page: loading until the summary arrives, the loan cards (the example cards of the local
 * endpoints while the user has none: isNoCard), the summary, the page's header background, whether
 * the amounts are shown and whether the page has its own activity (isCardCollapsed).
 */
data class LoanProjectUiState(
    val isLoading: Boolean = true,
    val cards: List<NewCardVo> = emptyList(),
    val isNoCard: Boolean = false,
    val loanSummary: LoanProjectListState? = null,
    val background: CalendarBackground? = null,
    val isCardVisible: Boolean = true,
    val isCardCollapsed: Boolean = false,
) {
    /** The names the screen and the fragment read. */
    val bills: List<NewCardVo> get() = cards
    val loanList: List<NewCardVo> get() = cards
    val summary: LoanProjectListState? get() = loanSummary
    val isDemo: Boolean get() = isNoCard
    val isLoanEnabled: Boolean get() = isNoCard
    val isAmountHidden: Boolean get() = !isCardVisible
    val showBackButton: Boolean get() = isCardCollapsed
    val config: CalendarBackground get() = background ?: CalendarBackground()

    fun getDemoCard(): Boolean = isNoCard
}
