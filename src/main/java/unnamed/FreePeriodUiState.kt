package unnamed

/**
 * The interest-free-period page: refreshing until the first list arrives, the cards with the
 * longest period on top and the others below, and whether the credit dialog is shown.
 */
data class FreePeriodUiState(
    val isRefreshing: Boolean = true,
    val creditList: List<CreditVo> = emptyList(),
    val topCreditList: List<CreditVo> = emptyList(),
    val showCreditDialog: Boolean = false,
) {
    /** The names the screen reads: the other cards, the top group, loading, the back icon. */
    val cards: List<CreditVo> get() = creditList
    val topCards: List<CreditVo> get() = topCreditList
    val isLoading: Boolean get() = isRefreshing
    val isVisible: Boolean get() = showCreditDialog
}
