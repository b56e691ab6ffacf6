/*
 * Gson model for a named group with a sequence number and child resources; every field is nullable
 * and defaults to null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class GroupSource(
    @SerializedName(value = "groupName")
    val groupName: String? = null,
    @SerializedName(value = "seqNo")
    val seqNo: String? = null,
    @SerializedName(value = "childSources")
    val childSources: List<ResourceData>? = null,
)
