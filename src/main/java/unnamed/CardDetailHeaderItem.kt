/*
 * Wraps the card detail header composable in a full-width box with a fixed 184dp height, so it can
 * be emitted as one item of a lazy list. The header reads its data from the shared CardDetailVM.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM

class CardDetailHeaderItem(private val vm: CardDetailVM) {

    @Composable
    fun renderHeader(item: LazyItemScope) {
        // The header gets this fixed slot whatever its own size, and its content is pinned to the
        // top-start corner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(184.dp),
            contentAlignment = Alignment.TopStart
        ) {
            CardDetailComposables.CardDetailHeader(vm)
        }
    }
}
