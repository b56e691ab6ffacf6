package unnamed

/**
 * A task with no argument and no result: java.lang.Runnable under the name the code uses.
 */
typealias Action = Runnable
