/*
 * Emitter adds no members; it is a ValueObserver under another name.
 */
package unnamed;

public interface Emitter<T> extends ValueObserver<T> {
}
