package unnamed;

/**
 * Handles the entries whose value is kept on the Java side.
 */
public interface JavaEntryHandler extends EntryHandler {
}
