package unnamed

data class ResourceData (
    @km2("resourceName") val resourceName: String,
    @km2("needLogin") val needLogin: Int? = null,
    @km2("icon") val icon: String,
    @km2("selectIcon") val selectIcon: String? = null,
    @km2("seqNo") val seqNo: String? = null,
    @km2("linkUrl") val linkUrl: String,
    @km2("resourceDesc") val resourceDesc: String? = null,
    @km2("descColor") val descColor: String? = null,
    @km2("groupSources") val groupSources: List<GroupSource>? = null
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var selected = false
    /**
     * Only the value 1 means login is required; null or any other value does not.
     */
    val loginRequired: Boolean = needLogin == 1
    val highlighted: Boolean = (descColor == "1")

}
