package unnamed

/**
 * The collector a flow operator aborts on behalf of (kotlinx.coroutines' FlowCollector).
 */
typealias OwnerToken<T> = kotlinx.coroutines.flow.FlowCollector<T>
