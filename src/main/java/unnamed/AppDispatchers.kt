package unnamed

import kotlinx.coroutines.Dispatchers

object AppDispatchers {
    @JvmStatic
    val defaultContext = Dispatchers.Default
    val unconfinedContext = Dispatchers.Unconfined
    @JvmStatic
    val ioContext = Dispatchers.IO

    // Read from Dispatchers on every access instead of being stored here
    @JvmStatic
    val mainContext
        get() = Dispatchers.Main
}
