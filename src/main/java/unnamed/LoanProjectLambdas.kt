/*
 * Builds Compose content for the loan project screens from fixed in-code sample data: a heading
 * text, the full screen and its empty state, a column of summary cards and a column of loan list
 * items. Each lambda is an independent value with no shared state, so they can be invoked in any
 * order inside a composition. The title lambda is an extension on LazyItemScope, so it can only
 * run inside a lazy list item. The card and item lambdas build their data inline and pass empty
 * click handlers, so taps do nothing.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM
import java.math.BigDecimal

object LoanProjectLambdas {
    /**
     * The LazyItemScope receiver ties this to lazy list items; the 24dp top padding separates the
     * heading from content above it.
     */
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "项目汇总",
            modifier = Modifier.padding(top = 24.dp),
            color = AppColors.textPrimary(),
            fontSize = 12.sp,
        )
    }

    /**
     * Each call passes a newly constructed LoanProjectVM, so no state carries over from any other
     * view model instance.
     */
    val vmLambda: @Composable () -> Unit = {
        LoanProjectScreen(LoanProjectVM())
    }

    val vmAltLambda: @Composable () -> Unit = {
        ShowLoanProjectEmpty(LoanProjectVM())
    }

    /**
     * One populated state is shared by the first two cards; the last two use LoanProjectListState
     * defaults.
     */
    val cardsLambda: @Composable () -> Unit = {
        val summaryList = LoanProjectListState(
            totalLoanAmount = BigDecimal(5000000),
            totalRemainBillAmount = BigDecimal(206983.32),
            nextBillAmount = BigDecimal(21930.23),
            loanCount = BigDecimal(9138),
            overdueRatio = 0.4f,
        )
        Column {
            // The four calls cover every pairing of populated or default state with the boolean
            // flag set to false or true.
            ShowLoanSummaryCard(summaryList, false) { }
            // Padding on an otherwise empty Spacer yields a 12dp vertical gap between cards.
            Spacer(modifier = Modifier.padding(top = 12.dp))
            ShowLoanSummaryCard(summaryList, true) { }
            Spacer(modifier = Modifier.padding(top = 12.dp))
            ShowLoanSummaryCard(LoanProjectListState(), false) { }
            Spacer(modifier = Modifier.padding(top = 12.dp))
            ShowLoanSummaryCard(LoanProjectListState(), true) { }
        }
    }

    val cardListLambda: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
            // Base item that the next four list entries reuse through copy, each overriding only
            // the fields it changes.
            val alreadyRouteUrlCardVo = NewCardVo(
                newCardInfoId = 1L,
                modelType = 2,
                cardName = "湖北消金循环贷",
                productType = 4,
                loanName = "湖北消金循环贷",
                myCardBillRespVo = MyCardBillVo(
                    billStatus = 1,
                    exceedLimitDay = 3,
                    validStatus = 0,
                    billDate = "1695202506000",
                    billAmount = BigDecimal("6050.0"),
                    billRepaidAmount = BigDecimal("3050.0"),
                    billAmountOverdue = BigDecimal("3000.0")
                ),
                productPeriod = 6,
                contractPeriod = 36,
                applyCreditLine = BigDecimal(2000.0),
            )

            // Only the bill fields change here: 2000 billed, 2000 repaid, 0 overdue. The safe-call
            // copy runs because the base bill is non-null.
            ShowLoanProjectItem(item = alreadyRouteUrlCardVo.copy(
                myCardBillRespVo = alreadyRouteUrlCardVo.myCardBillRespVo?.copy(
                    billStatus = 2,
                    validStatus = 0,
                    billDate = "1728576000000",
                    billAmount = BigDecimal("2000.0"),
                    billRepaidAmount = BigDecimal("2000.0"),
                    billAmountOverdue = BigDecimal("0.0")
                )
            ), onClick = {})
            // Unmodified base entry: 6050 billed minus 3050 repaid leaves 3000, which matches
            // billAmountOverdue.
            ShowLoanProjectItem(item = alreadyRouteUrlCardVo, onClick = {})
            // Very large amounts, with the repaid figure above the billed one and the credit line
            // equal to the repaid amount.
            ShowLoanProjectItem(item = alreadyRouteUrlCardVo.copy(
                myCardBillRespVo = alreadyRouteUrlCardVo.myCardBillRespVo?.copy(
                    billStatus = 2,
                    validStatus = 0,
                    billDate = "1695603242000",
                    billAmount = BigDecimal("2999888000.03"),
                    billRepaidAmount = BigDecimal("3777444555.0"),
                    billAmountOverdue = BigDecimal("0.0")
                ),
                applyCreditLine = BigDecimal("3777444555.0")
            ), onClick = {})
            // Differs from the previous entry by name, validStatus 1, equal product and contract
            // periods of 36, and a zero credit line.
            ShowLoanProjectItem(item = alreadyRouteUrlCardVo.copy(
                cardName = "抖音贷款",
                loanName = "抖音贷款",
                myCardBillRespVo = alreadyRouteUrlCardVo.myCardBillRespVo?.copy(
                    billStatus = 2,
                    validStatus = 1,
                    billDate = "1695603242000",
                    billAmount = BigDecimal("2999888000.03"),
                    billRepaidAmount = BigDecimal("3777444555.0"),
                    billAmountOverdue = BigDecimal("0.0")
                ),
                productPeriod = 36,
                contractPeriod = 36,
                applyCreditLine = BigDecimal("0.0")
            ), onClick = {})
            // Built from scratch rather than copied, with modelType 1 and productType 3. It sets
            // agiNo and inactiveDate but no loanName, so unset fields keep their NewCardVo
            // defaults.
            ShowLoanProjectItem(
                item = NewCardVo(
                    newCardInfoId = 1L,
                    modelType = 1,
                    cardName = "招商银行",
                    productType = 3,
                    agiNo = "卡牛的卡",
                    myCardBillRespVo = MyCardBillVo(
                        billDate = "1708790400000",
                        billStatus = 1,
                        validStatus = 0,
                        inactiveDate = "1707062400000",
                        billAmount = BigDecimal("25866.8"),
                    ),
                    productPeriod = 299,
                    applyCreditLine = BigDecimal(2000.0),
                    contractPeriod = 360,
                ),
                onClick = {}
            )

        }
    }
}
