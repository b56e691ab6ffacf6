/*
 * Base for an operation applied to an object, printed as its class name and address.
 */
package unnamed

abstract class PendingOperation {
    override fun toString(): String {
        return "$classSimpleName@$hexAddress"
    }

    /**
     * 对给定对象执行该操作并返回结果
     */
    abstract fun perform(affected: Any?): Any?
}
