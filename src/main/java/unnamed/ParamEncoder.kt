package unnamed

import java.net.URLEncoder

/**
 * The bill-import pages' parameters as they go into statistics.
 */
object ParamEncoder {

    /** A bank name (or any text) URL-encoded as UTF-8, e.g. "招商银行" -> "%E6%8B%9B...". */
    @JvmStatic
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    /**
     * A card issuer imported under its card's own name (e.g. "招商银行信用卡"): its import step
     * reads "正在获取<name>卡片信息" instead of "正在获取银行卡信息".
     */
    @JvmStatic
    fun isCardNamedBank(importName: String?): Boolean =
        importName != null && importName.endsWith("信用卡")

    /**
     * A platform that is no bank and no mailbox (e.g. "京东", "淘宝/支付宝"): its accounts are
     * named after it in the import steps too.
     */
    @JvmStatic
    fun isCardNamedPlatform(importName: String?): Boolean =
        !importName.isNullOrEmpty() && !importName.contains("银行") && !importName.contains("邮箱")
}

