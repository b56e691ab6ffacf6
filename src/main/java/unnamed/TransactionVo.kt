package unnamed

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * 账单的一笔交易
 */
data class TransactionVo(
    @SerializedName("money")
    val money: BigDecimal? = null,
    @SerializedName("shopName")
    val shopName: String? = null,
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    @SerializedName("tradeDate")
    val tradeDate: String? = null,
    @SerializedName("categoryName")
    val categoryName: String? = null,
)
