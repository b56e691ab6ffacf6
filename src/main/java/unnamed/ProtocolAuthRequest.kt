package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The login a protocol consent is for: its login name (mailbox or bank account), the login type
 * and the business it belongs to (the bank code or the mailbox's domain).
 */
@Keep
data class ProtocolAuthRequest(
    @SerializedName("login_name")
    val loginName: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("business_type")
    val businessType: String
)
