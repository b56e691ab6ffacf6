/*
 * Declares no members, so it behaves only as Converter's inherited defaults give.
 */
package unnamed;

public class NoOpConverter implements Converter<Object, Object> {
}
