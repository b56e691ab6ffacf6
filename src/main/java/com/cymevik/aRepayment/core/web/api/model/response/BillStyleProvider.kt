package com.cymevik.aRepayment.core.web.api.model.response

import unnamed.BillStyle

/**
 * Used as the lazy initializer for NewCardVo.billStyle, returning BillStyle.defaultStyle.
 */
object BillStyleProvider : Function0<BillStyle> {
    override fun invoke(): BillStyle = BillStyle.defaultStyle
}
