package unnamed

/**
 * The name the app gives itself in the bill-import requests (the "source" of a bill fetch): the
 * product name the app's log was set up with at start.
 */
object SourceProvider {

    val source: String
        get() = TLogger.getProductName()
}
