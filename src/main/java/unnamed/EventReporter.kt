package unnamed

/**
 * Sends a tracking event at once, without further fields (the short form of EventTracker's builder).
 */
object EventReporter {
    /** A click on the named element. */
    fun click(name: String) {
        EventTracker.click(name).send()
    }
}
