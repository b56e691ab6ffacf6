package com.cymevik.aRepayment.core.web.api.model.response

import unnamed.BillStyle

/**
 * Used as the lazy initializer for NewCardVo.billStyle, returning the default (red) style.
 */
object BillStyleProvider : Function0<BillStyle> {
    override fun invoke(): BillStyle = BillStyle.redStyle
}
