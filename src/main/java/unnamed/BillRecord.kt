package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One entry of the add-bill home page: the kind of bill it adds (its id, a number, names the
 * bill type or bank for the screen it opens), its icon and name, and its place in its group.
 */
data class BillRecord(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("sortOrder")
    val sortOrder: Int? = null,
)
