package unnamed

interface CollectableFlow<out T> : BaseFlow<T> {

    /**
     * Collectors of T or of any supertype of T are accepted here.
     */
    override suspend fun collect(collector: FlowReceiver<in T>)
}
