package unnamed;

/**
 * Passes an entry to the Java or the native handler according to its type.
 */
public class DispatchingHandler implements EntryHandler {
    public final JavaEntryHandler javaHandler;
    public final NativeEntryHandler nativeHandler;

    public DispatchingHandler(JavaEntryHandler h1, NativeEntryHandler h2) {
        this.javaHandler = h1;
        this.nativeHandler = h2;
    }

    @Override
    public boolean handle(KeyValueEntry entry) {
        // A null type makes this switch throw NullPointerException.
        switch (entry.value.getType()) {
            case JAVA:
                javaHandler.handle(entry);
                // True only when one of the two handlers received the entry.
                return true;
            case NATIVE:
                nativeHandler.handle(entry);
                return true;
        }
        // Any other type is left unhandled, and the caller is told so by false.
        return false;
    }

}
