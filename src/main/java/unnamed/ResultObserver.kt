package unnamed

/**
 * ResultCallback under the name the agreement and about screens subscribe with.
 */
typealias ResultObserver<T> = ResultCallback<T>
