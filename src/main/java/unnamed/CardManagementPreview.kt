/*
 * Preview that renders CardManagementContent with a newly constructed CardManagementVM and nothing
 * else.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

object CardManagementPreview {
    @Composable
    operator fun invoke() {
        CardManagementContent(CardManagementVM())
    }
}
