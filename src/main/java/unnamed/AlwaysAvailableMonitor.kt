package unnamed

/**
 * Reports active at all times; shutdown has nothing to release.
 */
class AlwaysAvailableMonitor : Shutdownable {

    override fun isActive(): Boolean = true

    override fun shutdown() {
        // No-op
    }
}
