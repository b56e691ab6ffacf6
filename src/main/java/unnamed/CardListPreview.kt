/*
 * Renders two card rows with newCardActionEntry in a padded column, fed by a freshly built view
 * model and a hand-made card that carries one bill.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import java.math.BigDecimal

object CardListPreview {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(10.dp)) {
            // Built directly rather than remembered, so each run of this column's content creates
            // a new view model.
            val vm = CardManagementVM()
            val fakeBill = MyCardBillVo(
                billType = 1,
                repayStatus = 0,
                billAmount = BigDecimal("25866.8"),
                deadlineTime = "1708790400000",
                startTime = "1707062400000",
            )
            val fakeCard = NewCardVo(
                userId = 1L,
                cardType = 1,
                creditCode = 3,
                bankName = "招商银行",
                cardName = "测试的卡",
                nearBill = fakeBill,
            )
            newCardActionEntry(vm, fakeCard)
            // copy keeps the bill and the card's names and changes only creditCode and
            // bankLast4Digits, so the two rows differ in just those fields.
            newCardActionEntry(vm, fakeCard.copy(creditCode = 4, bankLast4Digits = "8888"))
        }
    }
}
