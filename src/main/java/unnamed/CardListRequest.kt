package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The body of the loan page's card-list calls: the page of the list to answer, from 1.
 */
data class CardListRequest(
    @SerializedName("page")
    val page: Int,
)
