package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.android.HandlerDispatcher

/**
 * Schedulers that run on Android [Handler]s.
 */
object Schedulers {
	/**
	 * Scheduler on an async handler of the main looper, or null if it could not be created.
	 */
	@JvmField
	public val mainScheduler: HandlerDispatcher? = runCatching {
		// If handler creation fails, this stays null instead of breaking initialisation of the
		// object.
		HandlerScheduler(createHandler(Looper.getMainLooper(), async = true))
	}.getOrNull()
	
	@Volatile private var choreographer: Choreographer? = null
	
	/**
	 * If [async] is set, creates an asynchronous [Handler]: on API 28 and above through
	 * [Handler.createAsync], below through the hidden async constructor, falling back to a plain
	 * [Handler] when that constructor is missing. Both are reached by reflection.
	 */
	@JvmStatic
	@VisibleForTesting
	fun createHandler(looper: Looper, async: Boolean): Handler {
		return if (async) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				Handler::class.java
					.getDeclaredMethod("createAsync", Looper::class.java)
					.invoke(null, looper) as Handler
				
			} else {
				val constructor = try {
					Handler::class.java.getDeclaredConstructor(
						Looper::class.java,
						Handler.Callback::class.java,
						Boolean::class.javaPrimitiveType
					)
				} catch (ignored: NoSuchMethodException) {
					// This returns a plain synchronous Handler from createHandler.
					return Handler(looper)
				}
				// The arguments are a null callback and async set to true.
				constructor.newInstance(looper, null, true)
			}
		} else {
			Handler(looper)
		}
	}
	
	@JvmStatic
	public fun createScheduler(handler:Handler,name:String?):HandlerDispatcher = HandlerScheduler(handler,name)
}
