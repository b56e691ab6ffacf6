package unnamed

/**
 * A unique marker object for lock-free state; it prints as <symbol>.
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
