package unnamed

/** App-wide events sent through EventBus. */
object AppEvent {
    /** The messages or bills changed: what shows them outside their page (widgets) reloads. */
    const val EVENT_WIDGET_UPDATE = "com.cymevik.aRepayment.updateWidget"
}
