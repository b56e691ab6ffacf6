package unnamed

/**
 * The bill-import module's settings: how its pages lay out their toolbar title and how often a
 * running import asks the converge-bill server for its progress.
 */
object BillImportConfig {

    /** Whether the import pages center their toolbar title (else it stands left, after Back). */
    @JvmStatic
    var titleCenterAligned = false

    /** Milliseconds between two progress requests of a running import. */
    @JvmStatic
    var progressPollMillis = 1000L

    @JvmStatic
    fun isTitleCenterAligned(): Boolean = titleCenterAligned
}
