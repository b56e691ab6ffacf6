package unnamed

/**
 * 通过挂起函数 [get] 获取值的数据源.
 */
interface SuspendValueSource<out T> : TaskScope {
    /**
     * 获取值, 可能会挂起.
     */
    suspend fun get(): T
}
