/*
 * Filters text typed into the amount field. It writes the text and its parsed BigDecimal into
 * shared Compose state only when the text is empty or passes isValidDecimal.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.MutableState
import java.math.BigDecimal
import unnamed.ObjectPair
import unnamed.TextPairFactory
import unnamed.isValidDecimal

/**
 * 卡牛首页 - 金额编辑弹窗 - 输入框输入内容检测与处理.
 */
class AmountInputHandler(
    val state: MutableState<ObjectPair<String, BigDecimal>>
) : (String) -> Unit {
    override fun invoke(p: String) {
        try {
            // Empty input resets the pair to ("", ZERO), so a later save sees empty text and shows
            // its hint.
            if (p.isEmpty()) {
                // 空字符串写入
                state.value = TextPairFactory.of("", BigDecimal.ZERO)
                return
            }
            // 不是空就检测是否符合金额条件, 符合才更新
            if (p.isValidDecimal())
                // Text that fails the check leaves the previous pair in place. Any exception from
                // parsing is swallowed below.
                state.value = TextPairFactory.of(p, BigDecimal(p))
        } catch (e: Throwable) {
            // 输入异常时忽略
        }
    }
}
