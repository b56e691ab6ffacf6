/*
 * Keeps a map from event name to observer lists and delivers each sent event by posting onEvent
 * calls to the main thread. register files an observer under every name from events(), unregister
 * removes it, and sendEvent filters by group before posting.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import java.util.LinkedHashMap
import java.util.LinkedList

object EventBus{

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val observers = LinkedHashMap<String, LinkedList<EventObserver>>()


    /** 发送事件 */
    @JvmStatic
    fun sendEvent(event: String) {
        // An empty group passes the filter, so every observer of the event is reached.
        sendEvent("", event, Bundle())
    }

    /** 发送事件，可携带参数 */
    @JvmStatic
    fun sendEvent(event: String, args: Bundle) {
        sendEvent("", event, args)
    }

    /** 发送指定组的事件 */
    @JvmStatic
    @Synchronized // 批量发送响应，最好独占式操作
    fun sendEvent(group: String, event: String, args: Bundle) {
        val observers = this.observers[event] ?: return

        observers.forEach {
            // Example: group "a" reaches observers whose group is "a" or empty, not "b".
            if (TextUtils.isEmpty(group) || TextUtils.isEmpty(it.group()) || group == it.group())
                // onEvent runs later on the main looper, after this call and its lock are
                // released.
                mainHandler.post { it.onEvent(event, args) }
        }
    }


    /** 注册接受者 */
    @JvmStatic
    @Synchronized
    fun register(observer: EventObserver?) {
        if (observer == null) return
        observer.events().forEach { event ->
            (observers[event] ?: LinkedList<EventObserver>().also { observers[event] = it }).add(observer)
        }
    }

    /** 反注册接受者 */
    @JvmStatic
    @Synchronized
    fun unregister(observer: EventObserver?) {
        if (observer == null) return
        observer.events().forEach {
            // Removes one entry only, so an observer registered twice stays listed once.
            observers[it]?.removeLastOccurrence(observer)
        }
    }
}
