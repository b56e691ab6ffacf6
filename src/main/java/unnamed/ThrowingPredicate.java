/*
 * Declares a boolean test on a value that may throw any Exception.
 */
package unnamed;

public interface ThrowingPredicate<T> {
	boolean test(T t) throws Exception;
}
