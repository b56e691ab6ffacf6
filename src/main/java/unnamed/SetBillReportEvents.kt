package unnamed

import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo

/**
 * The view event of the set-amount dialog, named as its save event (SaveBillAmountAction): a bill of
 * the list (fromBillInfo) reports under the detail page's dialog, the card's own bill under the card
 * dialog, each with the card's bill type name.
 */
fun NewCardVo.createGeneralSetBillReportEvent(fromBillInfo: Boolean) {
    val name = if (fromBillInfo) "账单详情页_设置应还金额弹窗_浏览" else "账单卡片设置金额弹窗_浏览"
    EventTracker.expose(name).label(billTypeName).send()
}
