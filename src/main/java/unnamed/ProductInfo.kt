/*
 * Holds a product's name, description and remark as public Java fields, optionally filled from a
 * PayParam.
 */
package unnamed

import com.cymevik.aRepayment.pay.PayParam

/**
 * 商品信息
 */

open class ProductInfo() {
    @JvmField
    var productName: String = ""
    @JvmField
    var productDesc: String = ""
    @JvmField
    var remark: String = ""
    
    /**
     * 从PayParam转换的构造函数
     */
    constructor(payParam: PayParam) : this() {
        this.productName = payParam.productName
        this.productDesc = payParam.productDesc
        // The remark is not taken from PayParam.
        this.remark = ""
    }
}
