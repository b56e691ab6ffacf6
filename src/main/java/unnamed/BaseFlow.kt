package unnamed

/**
 * kotlinx.coroutines' Flow under the name the flow interfaces here extend.
 */
typealias BaseFlow<T> = kotlinx.coroutines.flow.Flow<T>
