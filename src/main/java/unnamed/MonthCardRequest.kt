package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Body of the month's card request: the time range, in milliseconds as text, whose bills are
 * asked for.
 */
data class MonthCardRequest(
    @SerializedName("startTime")
    val startTime: String,
    @SerializedName("endTime")
    val endTime: String,
)
