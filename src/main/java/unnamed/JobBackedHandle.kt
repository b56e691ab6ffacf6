package unnamed

/**
 * Handle bound to a job; disposing it removes the handle from that job.
 */
abstract class JobBackedHandle : HandlerBase(), Disposable2, IncompleteState {
    /**
     * job must be assigned before dispose or toString runs, or the lateinit access throws.
     */
    lateinit var job: BaseJob

    override val isActive: Boolean get() = true

    override fun getParent(): HandlerList? = null

    override fun dispose() {
        job.removeHandle(this)
    }

    override fun toString(): String = "${DebugText.simpleClassName(this)}@${DebugText.hexAddress(this)}[job@${DebugText.hexAddress(job)}]"
}
