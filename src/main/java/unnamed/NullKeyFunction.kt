/*
 * A function that returns null for every item, shared through the single INSTANCE.
 */
package unnamed

class NullKeyFunction : Function1<Any?, Nothing?> {
    override operator fun invoke(item: Any?) = null

    companion object {
        @JvmField
        val INSTANCE = NullKeyFunction()
    }
}
