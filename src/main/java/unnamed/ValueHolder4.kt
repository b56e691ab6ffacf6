/*
 * Wraps vararg nullable values; the empty companion gives an extension target.
 */
package unnamed

/**
 * 参数包装类，封装了一组可变长度的参数数组。
 */
class ValueHolder4(
    vararg val values: Any?
) {

    companion object

}
