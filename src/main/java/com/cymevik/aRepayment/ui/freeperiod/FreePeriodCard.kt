/*
 * Packs a view model and a card item into a no-argument callback that forwards to onCardClick.
 */
package com.cymevik.aRepayment.ui.freeperiod

internal class FreePeriodCard(
    private val viewModel: FreePeriodVM,
    private val item: FreePeriodCardItem,
) : () -> Unit {
    override fun invoke() {
        viewModel.onCardClick(item)
    }
}
