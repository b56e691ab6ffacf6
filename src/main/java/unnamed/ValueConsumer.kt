package unnamed

import io.reactivex.functions.Consumer

/**
 * A [Consumer] under the name the lambda adapters implement.
 */
typealias ValueConsumer<T> = Consumer<T>
