package unnamed

import androidx.compose.runtime.Stable
import java.io.Serializable
import java.math.BigDecimal

/**
 * 日历item修饰信息
 */
@Stable
data class CalendarItemData(
    val typedColor: TypedColor = TypedColor.DEFAULT_COLOR, //日历item背景色
    val overdueText: String = "", //逾期日期信息
    val hasRepayText: String = "", //已还款日期信息
    val leftRepayText: String = "", //待还款日期信息
    val leftRepayMoney: BigDecimal? = null, //待还款金额
    val leftRepayBillNum: Int = 0, //剩余待还账单数量
) : Serializable
