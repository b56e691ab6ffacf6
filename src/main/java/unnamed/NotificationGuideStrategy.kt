package unnamed

/**
 * How often the guide to turn notifications on comes back: once the last one (from any page,
 * UserSession.lastGuideOpenNotification) is a week old, or when none was shown yet.
 */
object NotificationGuideStrategy {
    private const val GUIDE_INTERVAL_MILLIS = 7 * 24 * 60 * 60 * 1000L

    fun shouldShowGuide(): Boolean {
        val last = UserSession.getLastGuideOpenNotification()
        return last <= 0 || System.currentTimeMillis() - last >= GUIDE_INTERVAL_MILLIS
    }
}
