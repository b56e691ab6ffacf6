package unnamed

@JvmField
val CONDITION_FALSE: Any = gy2("CONDITION_FALSE")

val CONDITION_FALSEgetter: Any
    get() = CONDITION_FALSE

// Unwraps a wrapper to the node it holds; anything else must itself be a node.
fun Any?.asNode(): tb1 {
    val reference = this as? tb2
    if (reference != null) {
        val node = reference.a
        // A wrapper whose held node is null falls through to the cast below.
        if (node != null) return node
    }
    return this as tb1
}
