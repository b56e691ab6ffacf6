package unnamed

import android.content.Context
import com.cymevik.repayment.base.analytis.count.Count

/**
 * The statistics start: the events kept by earlier runs are uploaded. The first run has none and
 * only records that the statistics have started.
 */
object AnalyticsInit {

    fun init(context: Context) {
        val prefs = AnalyticsPrefs.create(context)
        if (prefs.isAnalyticsLaunched) {
            Count.sendEventReport(false)
        } else {
            prefs.markAnalyticsLaunched()
        }
    }
}
