/*
 * A Shutdownable that always reports itself active and whose shutdown does nothing.
 */
package unnamed

class AlwaysAvailableMonitor : Shutdownable {

    override val isActive: Boolean get() = true

    override fun shutdown() {
        // No-op
    }
}
