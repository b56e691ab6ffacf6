package unnamed

import android.os.Handler
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * A dispatcher that posts its work to [handler]; [name] is shown in its toString.
 */
fun HandlerScheduler(handler: Handler, name: String? = null): HandlerDispatcher = handler.asCoroutineDispatcher(name)
