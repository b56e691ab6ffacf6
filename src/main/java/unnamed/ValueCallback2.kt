/*
 * Declares a one-method callback that receives a single value of type T.
 */
package unnamed

public interface ValueCallback2<T> {
    public fun onResult(value: T)
}
