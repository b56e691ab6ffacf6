package unnamed

/**
 * Kotlin's MatchGroup (a captured group's value and range) under the name the item lists hold.
 */
typealias RegexMatchGroup = kotlin.text.MatchGroup
