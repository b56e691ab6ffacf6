package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One section of the add-bill home page as the server sends it: its place among the sections
 * and its groups of bill entries (credit cards, loans, life bills, imports ...), each group with
 * its own place and entries.
 */
data class BillHomeVo(
    @SerializedName("sortOrder")
    val sortOrder: Int? = null,
    @SerializedName("groups")
    val groups: List<Group>? = null,
) {
    data class Group(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("sortOrder")
        val sortOrder: Int? = null,
        @SerializedName("records")
        val records: List<BillRecord>? = null,
        // the form its entries open (AddBillHomeActivity): -1 credit card, 3 life bill, 4 bill import;
        // any other is not supported there
        @SerializedName("billType")
        val billType: Int? = null,
        @SerializedName("nameSuffix")
        val nameSuffix: String? = null,
        @SerializedName("firstTag")
        val firstTag: String? = null,
        @SerializedName("secondTag")
        val secondTag: String? = null,
    )
}
