package unnamed;

/**
 * An entry of a key-value store: its key, and its value with the side (Java or native) that keeps it.
 */
public class KeyValueEntry {
    public enum Type { JAVA, NATIVE }

    public static class Value {
        private final Type type;

        public Value(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }
    }

    public final String key;
    public final Value value;

    public KeyValueEntry(String key, Value value) {
        this.key = key;
        this.value = value;
    }
}
