package com.cymevik.aRepayment.ui

import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import unnamed.ApiRequest
import unnamed.CardApi
import unnamed.CardBillSaveReqVo
import unnamed.CardDetailRequest
import unnamed.CreditCardReqVo
import unnamed.LifeCardReqVo
import unnamed.LoanCardReqVo
import unnamed.RequestCommonHeader
import unnamed.RestApiService

/**
 * For the tests of the card and bill pages: cards saved for the signed-in user (signIn) the way the
 * add-bill forms save them (RestApiService.saveAddBill on the local backend), and read back as the
 * card detail reads them.
 */
fun saveCard(card: CardBillSaveReqVo): Long = runBlocking {
    RestApiService.instance.saveAddBill(ApiRequest(RequestCommonHeader.create(), card)).data!!.cardId
}

/** Deletes a card as the add-bill forms do. */
fun deleteCard(cardId: Long, cardType: Int) = runBlocking {
    check(RestApiService.instance.deleteCard(ApiRequest(RequestCommonHeader.create(), CardBillSaveReqVo(cardId.toString(), cardType))).isSuccess)
}

/** A credit card whose bill is issued on billDay and due dueDays later, with this period's amount. */
fun creditCard(bankName: String, billDay: Int, dueDays: Int, newCharges: String? = null, cardNo: String = "1234") =
    CardBillSaveReqVo(null, 1, creditCardReqVo = CreditCardReqVo(houseHolder = "张三", cardNo = cardNo, bankName = bankName,
        billDay = billDay, paymentDueDay = dueDays, paymentType = 2, newCharges = newCharges?.let { BigDecimal(it) }))

/** A loan (repayType 1, monthly) of periods instalments of each, the first due on firstRepayDate (millis). */
fun loan(name: String, each: String, periods: Int, firstRepayDate: Long, loanType: Int = 1) =
    CardBillSaveReqVo(null, 2, loanCardReqVo = LoanCardReqVo(loanType = loanType, cardName = name, repayType = 1,
        monthlyAmount = BigDecimal(each), exceed = periods, firstRepayDate = firstRepayDate.toString(), remindType = 3))

/** A monthly life bill of amount, first due on repayDate (millis). */
fun lifeBill(loanType: Int, amount: String, repayDate: Long) =
    CardBillSaveReqVo(null, 3, lifeCardReqVo = LifeCardReqVo(loanType = loanType, loanAmount = BigDecimal(amount),
        repayDate = repayDate.toString(), remindType = 3))

/** A card of the signed-in user with its current bill, as the card detail asks for it. */
fun cardOf(cardId: Long, cardType: Int): NewCardVo = runBlocking {
    CardApi.getInstance().queryCardDetail(ApiRequest(RequestCommonHeader.create(), CardDetailRequest(cardId, cardType))).data!!
}
