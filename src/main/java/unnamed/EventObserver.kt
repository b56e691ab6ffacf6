package unnamed

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.cymevik.repayment.base.event.EventLiveData

/** The same with the event names given one by one. */
@JvmName("observeEventNames")
fun LifecycleOwner.observeEvents(vararg events: String, action: (Pair<String, Bundle>) -> Unit) =
    observeEvents(arrayOf(*events), "", action)

/** The same with the owner given as the first argument. */
@JvmName("observeEventsOf")
fun observeEvents(owner: LifecycleOwner, events: Array<String>, action: (Pair<String, Bundle>) -> Unit) =
    owner.observeEvents(events, "", action)

/** The same with the owner first and the event names one by one. */
@JvmName("observeEventNamesOf")
fun observeEvents(owner: LifecycleOwner, vararg events: String, action: (Pair<String, Bundle>) -> Unit) =
    owner.observeEvents(arrayOf(*events), "", action)

fun LifecycleOwner.observeEvents(
    events: Array<String>,
    group: String = "",
    action: (Pair<String, Bundle>) -> Unit
) {
    // Each delivery is an event name with its Bundle, observed through this owner.
    EventLiveData(*events, group = group).observe(this) { (it as ObjectPair<*, *>).let { p -> action(p.first as String to p.second as Bundle) } }
}
