package unnamed

import androidx.core.app.NotificationManagerCompat

/**
 * After a new bill is added: when the system notifications are off, the user is asked to turn them
 * on (the guide's bill-reminder text, type 2), so the bill's reminders can reach them.
 */
object NewBillNotifier {

    fun notifyNewBill() {
        if (!NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled()) {
            UserSession.setLastGuideOpenNotification(System.currentTimeMillis())
            AppRouter.openGuideNotification(2)
        }
    }
}
