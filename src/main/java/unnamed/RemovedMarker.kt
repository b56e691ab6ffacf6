package unnamed

/**
 * Stored in a [LockFreeListNode]'s next pointer once the node is removed.
 */
@JvmField
val REMOVED = Symbol("REMOVED")
