package unnamed

/**
 * kotlinx.coroutines' FlowCollector under the name the flow interfaces here collect into.
 */
typealias FlowReceiver<T> = kotlinx.coroutines.flow.FlowCollector<T>
