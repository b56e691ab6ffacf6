package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

// _next and _prev are only accessed through the field updaters in the companion
abstract class LockFreeListNode<out N : LockFreeListNode<N>>(prev: @UnsafeVariance N?) {
    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _prev: Any? = prev

    abstract val isRemoved: Boolean

    fun clearPrev() {
        // lazySet is an ordered write, so other threads may not see the cleared pointer right
        // away.
        prevUpdater.lazySet(this, null)
    }

    // Walks back over removed nodes to the nearest alive previous node
    fun findPrevAlive(): N? {
        var prevNode = prev
        while (prevNode != null && prevNode.isRemoved) {
            prevNode = prevUpdater.get(prevNode) as N?
        }
        return prevNode
    }

    // Walks forward over removed nodes; stops at the tail even if it is removed
    fun findLastAlive(): N {
        // Throws if called on a node whose next is null or holds REMOVED.
        var last: N = next!!
        while (last.isRemoved) {
            // A removed node with no next is returned as is.
            last = last.next ?: return last
        }
        return last
    }

    // Null when there is no next node or the next pointer holds the REMOVED marker
    val next: N?
        get() {
            val next = nextRaw()
            // REMOVED in _next marks this node itself as removed, not a real successor.
            if (next === REMOVED) return null
            return next as N?
        }

    fun nextRaw(): Any? = nextUpdater.get(this)

    val prev: N? get() = prevUpdater.get(this) as N?

    val isTail: Boolean get() = next == null

    /**
     * Succeeds only while _next is null, so only a tail can be marked, and only once.
     */
    fun markRemoved(): Boolean = nextUpdater.compareAndSet(this, null, REMOVED)

    // Links the nearest alive neighbours to each other, retrying while either of them got removed meanwhile
    fun unlinkRemoved() {
        // A tail or removed node has nothing to unlink here.
        if (isTail) return
        var prevNode: N?
        var nextNode: N
        do {
            prevNode = findPrevAlive()
            nextNode = findLastAlive()
            // a cleared prev pointer stays cleared
            while (true) {
                val current = prevUpdater.get(nextNode)
                // CAS loop: retries until nextNode's prev is swapped without interference, leaving
                // a null prev null.
                if (prevUpdater.compareAndSet(nextNode, current, if (current == null) null else prevNode)) break
            }
            if (prevNode != null) {
                nextUpdater.set(prevNode, nextNode)
            }
        } while (nextNode.isRemoved && !nextNode.isTail || prevNode != null && prevNode.isRemoved)
    }

    /**
     * Fails once a successor is set or the node is marked REMOVED.
     */
    fun setNextIfAbsent(value: @UnsafeVariance N): Boolean = nextUpdater.compareAndSet(this, null, value)

    companion object {
        @JvmField
        val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeListNode::class.java, Any::class.java, "_next")

        @JvmField
        val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeListNode::class.java, Any::class.java, "_prev")
    }
}
