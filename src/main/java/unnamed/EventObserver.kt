package unnamed

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.cymevik.repayment.base.event.EventLiveData

fun LifecycleOwner.observeEvents(
    events: Array<String>,
    group: String = "",
    action: (Pair<String, Bundle>) -> Unit
) {
    // Each delivery is an event name with its Bundle, observed through this owner.
    EventLiveData(*events, group = group).observe(this) { (it as ObjectPair<*, *>).let { p -> action(p.first as String to p.second as Bundle) } }
}
