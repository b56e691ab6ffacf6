/*
 * Preview that shows the whole CardManagementScreen, backed by a newly constructed
 * CardManagementVM.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

object CardManagementScreenPreview {
    @Composable
    operator fun invoke() {
        CardManagementScreen(vm = CardManagementVM())
    }
}
