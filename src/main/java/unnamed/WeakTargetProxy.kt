package unnamed

import android.os.Bundle
import java.lang.ref.WeakReference

// Forwards to the target without keeping it alive; the event names are copied once
class WeakTargetProxy(target: EventObserver) : EventObserver {

    private val targetRef: WeakReference<EventObserver> = WeakReference(target)
    /**
     * Read once at construction, so this list is still returned after the target is collected.
     */
    private val eventNames: Array<String> = target.events()

    /**
     * Once the target is collected, the name is empty.
     */
    override fun observerName(): String = targetRef.get()?.observerName() ?: ""

    override fun onEvent(event: String, eventArgs: Bundle) {
        targetRef.get()?.onEvent(event, eventArgs)
    }

    override fun events(): Array<String> = eventNames
}
