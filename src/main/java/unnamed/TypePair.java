/*
 * Marker interface carrying two type parameters and declaring no methods.
 */
package unnamed;

public interface TypePair<T1, T2> {
}
