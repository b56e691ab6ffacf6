package unnamed

/**
 * A function taking no arguments that returns R, invoked as producer().
 */
interface Producer<R> : BaseFunction<R> {

    operator fun invoke(): R
}
