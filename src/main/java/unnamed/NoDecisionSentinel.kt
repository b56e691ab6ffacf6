/*
 * Holds one shared marker object, NO_DECISION, labelled by a Symbol.
 */
package unnamed

object NoDecisionSentinel {
    @JvmField
    val NO_DECISION: Any = Symbol("NO_DECISION")

}
