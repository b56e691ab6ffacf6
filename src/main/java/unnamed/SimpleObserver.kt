/*
 * Observer whose callbacks do nothing except onError, which logs the throwable through LogUtils;
 * the class is open, so each callback can be overridden.
 */
package unnamed

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class SimpleObserver<T : Any> : Observer<T> {
	override fun onSubscribe(d: Disposable) {
	}
	
	override fun onNext(value: T) {
	}
	
	override fun onError(e: Throwable) {
		LogUtils.logErrorThrowable("其他","base","SimpleObserverAdapter",e)

	}
	
	override fun onComplete() {
	}
}
