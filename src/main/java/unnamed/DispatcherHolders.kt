package unnamed

import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers of [AppDispatchers]: kotlinx.coroutines' own.
 */
object DefaultDispatcherHolder {
    val dispatcher = Dispatchers.Default
}

object UnconfinedDispatcherHolder {
    val dispatcher = Dispatchers.Unconfined
}

object IoDispatcherHolder {
    val dispatcher = Dispatchers.IO
}

object MainDispatcherHolder {
    val dispatcher get() = Dispatchers.Main
}
