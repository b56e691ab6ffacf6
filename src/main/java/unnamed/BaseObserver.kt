package unnamed

/**
 * An observer that hands each value to [onResult]; errors are logged as in [SimpleObserver].
 */
abstract class BaseObserver<T : Any> : SimpleObserver<T>() {

	override fun onNext(value: T) {
		onResult(value)
	}

	abstract fun onResult(value: T)
}
