/*
 * Holds a payment request. One PayParam goes both to the ProductInfo superclass and into a
 * nullable private field, and init copies its fields one by one into private properties. Two
 * fields are renamed on the way: urlVer becomes urlVersion and applicationID becomes
 * applicationId.
 */
package unnamed

import com.cymevik.aRepayment.pay.PayParam

class PaymentInfo(payParam: PayParam) : ProductInfo(payParam) {
    private var payParam: PayParam? = payParam

    private var amount: String = ""

    //商户ID
    private var merchantId: String = ""
    //应用Id
    private var applicationId: String = ""

    private var requestId: String = ""
    //国家
    private var country: String = ""
    //货币
    private var currency: String = ""
    //支付渠道
    private var sdkChannel: Int = 0
    //版本号
    private var urlVersion: String = ""
    //url
    private var url: String = ""
    //商户名
    private var merchantName: String = ""

    private var serviceCatalog: String = ""

    private var extReserved: String = ""

    private var sign: String = ""

    /**
     * The values are read only once, here. Later reassignment of the PayParam's properties does
     * not change these fields, because each field holds its own reference or Int.
     */
    init {
        payParam.let {
            this.amount = payParam.amount
            this.merchantId = payParam.merchantId
            this.applicationId = payParam.applicationID
            this.requestId = payParam.requestId
            this.country = payParam.country
            this.currency = payParam.currency
            this.sdkChannel = payParam.sdkChannel
            this.urlVersion = payParam.urlVer
            this.url = payParam.url
            this.merchantName = payParam.merchantName

            this.serviceCatalog = payParam.serviceCatalog
            this.extReserved = payParam.extReserved
            this.sign = payParam.sign

        }
    }
}
