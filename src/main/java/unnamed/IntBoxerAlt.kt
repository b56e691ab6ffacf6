/*
 * Same identity widening as IntBoxer: Int in, boxed Int? out.
 */
package unnamed

val IntBoxerAlt: (Int) -> Int? = { value -> value }
