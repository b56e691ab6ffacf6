package unnamed;

/**
 * Takes an entry of a key-value store; answers whether it was handled.
 */
public interface EntryHandler {
    boolean handle(KeyValueEntry entry);
}
