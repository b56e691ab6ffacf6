/*
 * Returns its Int unchanged as Int?, which the JVM stores boxed.
 */
package unnamed

val IntBoxer: (Int) -> Int? = { value -> value }
