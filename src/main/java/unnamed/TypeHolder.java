/*
 * An empty abstract generic class with no members; subclasses supply only the type argument T.
 */
package unnamed;

public abstract class TypeHolder<T> {
}
