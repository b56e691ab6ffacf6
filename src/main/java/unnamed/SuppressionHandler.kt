package unnamed

/**
 * Kotlin's Random under the name [ThrowableSuppressor.createHandler] returns.
 */
typealias SuppressionHandler = kotlin.random.Random
