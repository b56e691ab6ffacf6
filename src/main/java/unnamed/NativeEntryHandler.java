package unnamed;

/**
 * Handles the entries whose value is kept on the native side.
 */
public interface NativeEntryHandler extends EntryHandler {
}
