/*
 * Gson-mapped resource entry with display fields, a mutable selection flag and two booleans
 * computed once from needLogin and descColor.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ResourceData (
    @SerializedName("resourceName") val resourceName: String,
    @SerializedName("needLogin") val needLogin: Int? = null,
    @SerializedName("icon") val icon: String,
    @SerializedName("selectIcon") val selectIcon: String? = null,
    @SerializedName("seqNo") val seqNo: String? = null,
    @SerializedName("linkUrl") val linkUrl: String,
    @SerializedName("resourceDesc") val resourceDesc: String? = null,
    @SerializedName("descColor") val descColor: String? = null,
    @SerializedName("groupSources") val groupSources: List<GroupSource>? = null
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString; toggling it
     * does not change equality.
     */
    var isSelected = false
    /**
     * True only when needLogin is exactly 1; null, 0 or any other value give false.
     */
    val loginRequired: Boolean = needLogin == 1
    val highlighted: Boolean = (descColor == "1")

}
