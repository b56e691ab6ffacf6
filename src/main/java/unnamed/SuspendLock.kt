package unnamed

/**
 * A coroutine mutex: kotlinx.coroutines' Mutex under the name the lock helpers use.
 */
typealias SuspendLock = kotlinx.coroutines.sync.Mutex

/**
 * A new mutex, already locked when [locked] is true.
 */
fun SuspendLockImpl(locked: Boolean): SuspendLock = kotlinx.coroutines.sync.Mutex(locked)
