package unnamed

/**
 * What runs once an image request has a result: puts the result's drawable on its sink.
 */
interface Effect {

    fun execute()

    /** Makes the effect for one sink and one result. */
    interface Factory {

        fun create(sink: ResultSink, result: ImageResult): Effect

        companion object {
            /** Puts the result on the sink at once. */
            @JvmField
            val NONE: Factory = ResultDispatcher.Factory()
        }
    }
}
