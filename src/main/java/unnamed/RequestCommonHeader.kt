/*
 * Holds the common request header that Gson writes under channelId, uid and token; create fills
 * uid and token when logged in, leaves both null otherwise, and keeps the default channel.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class RequestCommonHeader(
    @SerializedName("channelId")
    val channelId: String = "07",
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("token")
    val token: String? = null
) {

    companion object {

        fun create() : RequestCommonHeader {
            // The destructuring needs the TextPairFactory result to supply component1 and
            // component2.
            val (uid, token) = if (AccountHelper.isLoggedIn()) {
                TextPairFactory.create(UserSession.getCurrentUserId(), AccountHelper.authorizationHeader)
            } else {
                TextPairFactory.create(null, null)
            }
            return RequestCommonHeader(uid = uid, token = token)
        }
    }

}
