package unnamed

import com.google.gson.annotations.SerializedName

/**
 * An action card of the home page (ApiClient.fetchActionCards): where a tap leads, and the
 * third-party monitor URLs reported when it is tapped.
 */
data class ActionCardVo(
    @SerializedName("jumpUrl")
    val jumpUrl: String? = null,
    @SerializedName("reportUrls")
    val reportUrls: List<String>? = null,
)
