/*
 * A no-argument callable that yields an R through invoke().
 */
package unnamed

interface Producer<R> : Function<R> {

    operator fun invoke(): R
}
