package unnamed;

/**
 * The one value of an event that carries no data (a click).
 */
public enum VoidValue {
    INSTANCE
}
