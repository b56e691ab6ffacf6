package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementUiState
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.repayment.compose.ext.alphaClick

/**
 * Reads the current [CardManagementUiState] held by this state.
 */
fun State<CardManagementUiState>.read(): CardManagementUiState = value

/**
 * Reads the current [AdOperationInfo.Config] held by this state.
 */
fun MutableState<AdOperationInfo.Config>.readConfig(): AdOperationInfo.Config = value

/**
 * Writes [config] into this state.
 */
fun MutableState<AdOperationInfo.Config>.write(config: AdOperationInfo.Config) {
    value = config
}

/**
 * Bottom action of a card cell: shows an "updating" text while [loading], otherwise a white
 * rounded button wrapping [content] that is clickable only when [onClick] is set.
 */
@Composable
fun CellBottomActionCard(
    loading: Boolean,
    color: Color,
    onClick: (() -> Unit)?,
    content: @Composable () -> Unit) {
    // While loading, neither content nor onClick is shown, so the action cannot be triggered.
    if (loading) {
        Text(text = "更新中...", color = color, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    } else {
        // With onClick null, alphaClick is disabled and the button shows as static.
        Box(
            modifier = Modifier
                .height(24.dp)
                .background(Color.White, CircleShape)
                .padding(horizontal = 9.dp)
                .alphaClick(enabled = onClick != null, onClick = onClick),
            contentAlignment = Alignment.Center
        ) { content() }
    }
}

/**
 * Shows the bill amount of the current period, or the remaining unpaid amount when the bill is
 * partly repaid; without a known amount, offers an action to set it.
 */
@Composable
fun CellBottomShowBillMoney(
    viewModel: CardManagementVM,
    newCard: NewCardVo,
    bill: MyCardBillVo,
    showRepayPart: Boolean = true,
    showBillMoney: Boolean = true
) {
    // When showBillMoney is false, this falls to the else branch, so the set-amount action shows
    // even if the bill amount is known.
    if (showBillMoney && bill.isKnownBillMoney) {
        var color = AppTheme.colors.primaryText
        // Only the partly repaid case switches the amount colour to HighlightColor. The label
        // keeps primaryText in both cases.
        val pair = if (showRepayPart && bill.isRepayPart) {
            color = HighlightColor
            "本期剩余未还：" to bill.leftRepayMoney.format()
        } else {
            "本期账单：" to bill.billMoney.format()
        }
        Text(
            text = pair.first,
            color = AppTheme.colors.primaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = pair.second,
            color = color,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(2131296257))
        )
    } else {
        Text(
            text = "本期账单：",
            color = AppTheme.colors.primaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // The set-amount action is dimmed to 0.3 alpha but stays clickable.
        Text(
            text = "设置账单金额",
            modifier = Modifier
                .alpha(0.3f)
                .alphaClick { viewModel.onActionSetBillMoney(newCard, bill) },
            color = AppTheme.colors.primaryText,
            fontSize = 12.sp
        )
    }
}

/**
 * Shows when the pending bill will be issued and its bill day.
 */
@Composable
fun CellTopPendingBill(bill: MyCardBillVo) {
    // IntrinsicSize.Max sizes the column to its widest line, so both lines right-align to the same
    // edge.
    Column(
        modifier = Modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        val billDayToNow = bill.billDayToNow
        // A null day count shows the "--" placeholder and zero reads as today. Any other count n
        // gives "n天后", e.g. 3 shows "3天后出账单".
        val day = when {
            billDayToNow == null -> "--后"
            billDayToNow == 0 -> "今日"
            else -> "${bill.billDayToNow}天后"
        }
        Text(
            text = "${day}出账单",
            color = AppTheme.colors.primaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = "账单日：${bill.billDayShow}",
            modifier = Modifier.padding(top = 2.dp),
            color = Color.Black.copy(alpha = 0.38f),
            fontSize = 12.sp
        )
    }
}
