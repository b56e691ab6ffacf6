package unnamed

/**
 * Every field is nullable with a null default, so absent keys stay null.
 */
data class GroupSource(
    @km2(value = "groupName")
    val groupName: String? = null,
    @km2(value = "seqNo")
    val seqNo: String? = null,
    @km2(value = "childSources")
    val childSources: List<ResourceData>? = null,
)
