/*
 * A click callback object that asks the view model to expand the row at its stored index.
 */
package unnamed

import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM

class CardDetailItemClick(private val vm: CardDetailVM, private val index: Int) : () -> Unit {

    override fun invoke() {
        vm.expand(index)
    }
}
