/*
 * An incomplete state with no node list that reports only whether it is active; toString gives
 * Empty{Active} or Empty{New}.
 */
package unnamed

internal class EmptyState(private val active: Boolean) : IncompleteState {

    override fun getList(): StateNodeList? = null

    override fun isActive(): Boolean = active

    override fun toString(): String {
        val sb = StringBuilder("Empty{")
        sb.append(if (isActive()) "Active" else "New")
        sb.append('}')
        return sb.toString()
    }
}
