/*
 * Renders the card at a given position of the lazy list by passing that card and the view model to
 * ItemCard.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

class CardItemsContent(
    private val cardList: List<NewCardVo>,
    private val vm: CardManagementVM
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // `index` must lie within cardList, or the list access throws.
        ItemCard(vm, cardList[index])
    }
}
