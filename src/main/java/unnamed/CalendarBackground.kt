package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Both fields stay null when the JSON leaves them out.
 */
data class CalendarBackground(
    @SerializedName("bgUrl")
    val bgUrl: String? = null,
    @SerializedName("bgColor")
    val bgColor: String? = null,
) {
    /** The image a page header shows: the background's address. */
    val headerImage: String? get() = bgUrl
}
