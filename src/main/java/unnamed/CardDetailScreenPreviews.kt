package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import java.math.BigDecimal

/**
 * The previews of the card detail screen (the rest of CardDetailScreenSingletons, whose list rows are built).
 */
@Suppress("ComposableLambdaParameterNaming")
object CardDetailScreenPreviews {
    val `lambda-5`: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            CardDetailColumn(viewModel = CardDetailVM())
        }
    }

    val `lambda-6`: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            CardDetailList(viewModel = CardDetailVM())
        }
    }

    val `lambda-7`: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            TransactionItem(
                data = TransactionVo(
                    money = BigDecimal(37.0),
                    shopName = "支付宝-正章干洗店",
                    tradeDate = "2021-05-06 00:00:00",
                    categoryName = "其他支出"
                )
            )
        }
    }

    val `lambda-8`: @Composable () -> Unit = {
        CardBillPreview(
            creditCardVo = NewCardVo(repaymentDay = 3, cardState = 5, billingDay = 3),
            myCardBillVo = MyCardBillVo(
                billType = 2,
                billState = 0,
                billNumber = System.currentTimeMillis().toString(),
                nextBillAmount = BigDecimal(2345.0),
                billAmount = BigDecimal(23345.0)
            ),
            billStyle = BillStyle.forBill(),
            onClick = {}
        )
    }

    /**
     * This preview has the same bill as lambda-8, but the card carries limit fields and uses the
     * limit style.
     */
    val `lambda-9`: @Composable () -> Unit = {
        CardBillPreviewWithLimit(
            creditCardVo = NewCardVo(
                repaymentDay = 2,
                cardState = 1,
                billingDay = 3,
                creditLimit = BigDecimal(500000),
                creditLimitType = 2,
                normalLimitType = 2,
                cycleTime = 30,
                normalLimit = BigDecimal(9189.0),
            ),
            myCardBillVo = MyCardBillVo(
                billType = 2,
                billState = 0,
                billNumber = System.currentTimeMillis().toString(),
                nextBillAmount = BigDecimal(2345.0),
                billAmount = BigDecimal(23345.0)
            ),
            billStyle = BillStyle.forLimit(),
        )
    }

    val `lambda-10`: @Composable () -> Unit = {
        CardDetailFooter()
    }
}
