/*
 * Wraps an OnItemChildListener; toString prints it inside WaiterEB(...).
 */
package unnamed

class WaiterWrapper(  val waiter: OnItemChildListener) {

    override fun toString(): String {
        return "WaiterEB($waiter)"
    }
}
