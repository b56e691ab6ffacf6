package unnamed

import kotlinx.coroutines.Job

/**
 * 通过挂起函数 [get] 获取值的数据源.
 */
interface SuspendValueSource<out T> : Job {
    /**
     * 获取值, 可能会挂起.
     */
    suspend fun get(): T
}
