package unnamed

/**
 * A function that takes 7 arguments.
 */
public fun interface SevenArgFunction<in A, in B, in C, in D, in E, in F, in G, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    public operator fun invoke(p1: A, p2: B, p3: C, p4: D, p5: E, p6: F, p7: G): R
}
