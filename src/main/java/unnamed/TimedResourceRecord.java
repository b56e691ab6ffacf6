package unnamed;

/**
 * A record a JsonMessageParser reads from one framework JSON message, stamped by the parser's clock.
 */
public interface TimedResourceRecord {
}
