package unnamed

/**
 * The Kotlin function type marker (kotlin.Function) under the name the function interfaces here
 * extend.
 */
typealias BaseFunction<R> = Function<R>
