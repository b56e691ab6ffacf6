package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * The scope of a screen's subscriptions: it ends when the owner's lifecycle reaches the given
 * event (e.g. ON_DESTROY). A subscription bound to it is disposed then; bound after the owner was
 * destroyed, it is disposed at once. Bind on the main thread.
 */
class AndroidLifecycleScopeProvider private constructor(
    private val owner: LifecycleOwner,
    private val untilEvent: Lifecycle.Event
) {

    fun bind(disposable: Disposable) {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            disposable.dispose()
            return
        }
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == untilEvent || event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    disposable.dispose()
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun from(owner: LifecycleOwner, untilEvent: Lifecycle.Event): AndroidLifecycleScopeProvider =
            AndroidLifecycleScopeProvider(owner, untilEvent)
    }
}
