package unnamed

/**
 * The state holder whose collectors wait in [MutexImpl2] slots.
 */
interface LockWaiter<T>
