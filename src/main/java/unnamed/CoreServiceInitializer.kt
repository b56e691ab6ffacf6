package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.cymevik.aRepayment.receiver.AlarmReceiver

/**
 * The work the core service does each time it is created: a repeating alarm whose AlarmReceiver
 * starts the core service again, so the service comes back after the system stopped it.
 */
object CoreServiceInitializer {
    private const val TAG = "CoreService"

    fun init(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val intent = Intent(context, AlarmReceiver::class.java)
        // The same request code and FLAG_UPDATE_CURRENT: each run replaces the alarm, none is added.
        val operation = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val interval = AlarmManager.INTERVAL_FIFTEEN_MINUTES
        alarmManager.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + interval,
            interval,
            operation
        )
        TLogger.logDebug(TAG, "CoreServiceInitializer.init, alarm every ${interval / 60000} min")
    }
}
