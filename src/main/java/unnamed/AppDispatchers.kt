package unnamed

object AppDispatchers {
    @JvmStatic
    val defaultContext = DefaultDispatcherHolder.dispatcher
    val unconfinedContext = UnconfinedDispatcherHolder.dispatcher
    @JvmStatic
    val ioContext = IoDispatcherHolder.dispatcher

    // Read from its holder on every access instead of being stored here
    @JvmStatic
    val mainContext
        get() = MainDispatcherHolder.dispatcher
}
