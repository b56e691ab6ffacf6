package unnamed

/**
 * The receivers whose messages this device shows: the signed-in user's name (the receiver a push
 * to that user carries) and the empty receiver of a message sent to everyone.
 */
object MessageReceivers {
    fun getReceivers(): List<String> =
        listOfNotNull(UserSession.getCurrentUserName()?.takeIf { it.isNotEmpty() }, "")
}
