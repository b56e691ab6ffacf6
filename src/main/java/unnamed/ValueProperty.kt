package unnamed

/**
 * Exposes one value both through get() and through the getter adapter.
 */
interface ValueProperty<out V> : ReadableValue<V>, Producer<V> {

    /** 当前值 */
    fun get(): V

    /** 委托对象 */
    val delegate: Any

    /** Getter 访问接口 */
    override val getter: Getter<V>

    /** Getter 适配接口 */
    interface Getter<out Value> : ReadableValue.Getter<Value>, Producer<Value>
}
