package unnamed

/**
 * The guide to turn notifications on, asked for when the user leaves the message centre for the
 * first time (while notifications are off); later leaves follow NotificationGuideStrategy.
 */
object NotificationGuideConfig {
    private const val KEY_MESSAGE_CENTER_FINISHED = "message_center_finished"

    /** True until the message centre has been left once. */
    fun isGuideEnabled(): Boolean = !UserSession.getBooleanPref(KEY_MESSAGE_CENTER_FINISHED, false)

    fun onMessageCenterFinished() {
        UserSession.setBooleanPref(KEY_MESSAGE_CENTER_FINISHED, true)
    }
}
