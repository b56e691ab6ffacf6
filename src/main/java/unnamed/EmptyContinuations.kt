package unnamed

import kotlin.coroutines.Continuation

/**
 * No continuations to resume.
 */
object EmptyContinuations {
    @JvmField
    val EMPTY: Array<Continuation<Unit>> = arrayOf()
}
