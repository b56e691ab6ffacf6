package com.cymevik.aRepayment.ui.main.fragment

import java.math.BigDecimal
import kotlin.math.absoluteValue
import unnamed.MoneyFormat

/**
 * 金额格式化，绝对值达到一万时以“万”为单位
 */
internal val AmountFormatter: (BigDecimal) -> String = {
    val d = it.toDouble()
    if (d.absoluteValue >= 10000) "${
        MoneyFormat.formatDouble(d / 10000).removeSuffix("0").removeSuffix("0")
            .removeSuffix(".")
    }万"
    else MoneyFormat.formatDouble(it.toDouble())
}
