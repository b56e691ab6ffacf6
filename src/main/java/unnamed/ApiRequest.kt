package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The JSON every call of the card and bill API sends: the common header (channel, user, token)
 * and the call's own body.
 */
data class ApiRequest<T>(
    @SerializedName("header")
    val header: RequestCommonHeader,
    @SerializedName("body")
    val body: T
)
