/*
 * Effect that passes an ImageResult's drawable to a ResultSink: Success goes to onSuccess,
 * ErrorResult to onError, and any other result does nothing.
 */
package unnamed

internal class ResultDispatcher(
	private val dispatch: ResultSink,
	private val result: ImageResult
) : Effect {
	
	override fun execute() {
		if (result is Success) {
			dispatch.onSuccess(result.drawable)
		} else if (result is ErrorResult) {
			dispatch.onError(result.drawable)
		}
	}
	
	class Factory : Effect.Factory {
		override fun create(sink: ResultSink, result: ImageResult): Effect {
			return ResultDispatcher(sink, result)
		}
		
		/**
		 * Factory holds no state, so all instances compare equal.
		 */
		override fun equals(other: Any?) = other is Factory
		override fun hashCode() = javaClass.hashCode()
	}
}
