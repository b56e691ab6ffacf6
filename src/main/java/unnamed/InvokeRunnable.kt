/*
 * Adapts a Producer to Runnable: run calls block.invoke() and discards its result.
 */
package unnamed

class InvokeRunnable(block: Producer<*>) : Runnable {
    val block: Producer<*> = block

    override fun run() {
        block.invoke()
    }

}
