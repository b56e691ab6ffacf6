/*
 * A rule over facts of type F: matches tests a fact, and getSteps supplies continuations for it.
 */
package unnamed

import kotlin.coroutines.Continuation

abstract class PredicateRule<F> {

    abstract fun matches(fact: F): Boolean

    abstract fun getSteps(fact: F): Array<Continuation<Unit>>

}
