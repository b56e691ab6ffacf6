package unnamed

/**
 * kotlinx.coroutines' Flow under the name the sharing strategies return.
 */
typealias DataStream<T> = kotlinx.coroutines.flow.Flow<T>
