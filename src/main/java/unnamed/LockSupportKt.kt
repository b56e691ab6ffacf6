/*
 * Defines two named symbols and a factory for a coroutine Mutex that can start locked.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

val NO_OWNER = Symbol("NO_OWNER")

val ALREADY_LOCKED_BY_OWNER = Symbol("ALREADY_LOCKED_BY_OWNER")

public fun createMutex(locked: Boolean = false): Mutex = Mutex(locked)
