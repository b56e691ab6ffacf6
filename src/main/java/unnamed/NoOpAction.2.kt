package unnamed

// 占位事件
class NoOpAction : () -> Unit {
    /**
     * Empty body: invoking it any number of times has no effect.
     */
    override fun invoke() {
    }
}
