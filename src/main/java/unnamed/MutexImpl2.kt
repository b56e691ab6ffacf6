/*
 * A one-slot suspend and resume handshake is kept in the atomic _state, which holds null, the idle
 * marker, the pending marker, or one suspended continuation. lock parks a continuation only while
 * _state is idle. unlock either wakes that continuation or leaves pending for the next caller, and
 * isEmptyLocked turns pending back into idle. matches and getSteps move _state between null and
 * idle.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MutexImpl2 : PredicateRule<LockWaiter<*>>() {
    @Volatile
    private var _state: Any? = null

    /**
     * 挂起，直到 [unlock] 将其唤醒；若 _state 已不是空闲标记则立即恢复。
     * **/
    suspend fun lock(){
        return suspendCancellableCoroutine sc@{ cont ->
            if (stateUpdater.compareAndSet(this, LockSymbols.idle(), cont)) {
                return@sc
            }
            // Reached when _state is null, pending, or already holds a continuation. For example,
            // after unlock has turned idle into pending, lock resumes at once and leaves pending
            // in place.
            cont.resume(Unit)
        }
    }
    /*
    若 _state 为空则置为空闲标记并返回 true，否则返回 false。
    * */
     override fun matches(op: LockWaiter<*>): Boolean {
        if (_state != null) return false
        stateUpdater.set(this,LockSymbols.idle())
        return true
    }
    /*
    * 清空 _state，返回空的 Continuation 数组
    * */
    override fun getSteps(op: LockWaiter<*>): Array<Continuation<Unit>> {
        stateUpdater.set(this,null)
        return EmptyContinuations.EMPTY
    }
    /*
    * 空闲时置为待处理标记；有挂起的协程时恢复为空闲标记并唤醒它
    * */
    fun unlock() {
        while (true) {
            val curState = stateUpdater.get(this) ?: return // unlocked
            when (curState) {
                LockSymbols.pending() -> return
                LockSymbols.idle() -> if (stateUpdater.compareAndSet(this, curState, LockSymbols.pending())) return
                else-> {
                    // idle is restored before resuming, so the woken coroutine's next lock call
                    // can park again.
                    if (stateUpdater.compareAndSet(this, curState, LockSymbols.idle())) {
                        @Suppress("UNCHECKED_CAST")
                        (curState as CancellableContinuation<Unit>).resume(Unit)
                        return
                    }
                }
            }
        }
    }
    /*
    重置为空闲标记，原状态为待处理标记时返回 true
    * */
    fun isEmptyLocked(): Boolean = stateUpdater.getAndSet(this,LockSymbols.idle()) == LockSymbols.pending()
    private companion object{
        // The updater finds the field by the name "_state", so that string must match the field
        // name.
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(MutexImpl2::class.java, Any::class.java, "_state")
    }
}
