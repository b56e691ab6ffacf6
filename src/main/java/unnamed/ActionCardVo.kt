package unnamed

import com.google.gson.annotations.SerializedName

/**
 * An action card of the home page (ApiClient.fetchActionCards): its type and image, where a tap
 * leads, and the third-party monitor URLs reported when it is tapped and when it is first shown
 * ([exposed] marks the latter as done).
 */
data class ActionCardVo(
    @SerializedName("jumpUrl")
    val jumpUrl: String? = null,
    @SerializedName("reportUrls")
    val reportUrls: List<String>? = null,
    @SerializedName("cardType")
    val cardType: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("exposeMonitors")
    val exposeMonitors: List<String>? = null,
) {
    @Transient
    var exposed: Boolean = false
}
