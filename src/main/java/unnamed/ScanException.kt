package unnamed

import java.util.concurrent.CancellationException

/**
 * Thrown to stop collecting a flow early, once no more values are needed; [owner] is the collector
 * that threw it, so an operator can tell its own abort from another one.
 */
class ScanException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
