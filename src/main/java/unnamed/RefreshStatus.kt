package unnamed

/**
 * Where the import of one login stands: running on the server, done with its bills, or failed
 * (refused, cancelled or timed out).
 */
enum class RefreshStatus {
    REFRESHING,
    SUCCESS,
    FAILED
}
