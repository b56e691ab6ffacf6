package unnamed

import com.cymevik.aRepayment.ui.addbill.vm.OrganizationSearchVM

private class SearchRetryAction(
    private val vm: OrganizationSearchVM
) : () -> Unit {
    /**
     * Adapts vm.clearSelection() (the title bar's back) to a no-argument callback, calling it once per call.
     */
    override fun invoke() {
        vm.clearSelection()
    }
}
