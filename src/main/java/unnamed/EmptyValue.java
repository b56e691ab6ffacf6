package unnamed;

/**
 * Value whose instances are all equal to each other; {@link #INSTANCE} is the shared one.
 */
public final class EmptyValue extends AbstractValue {
    public static final EmptyValue INSTANCE = new EmptyValue();

    @Deprecated
    public EmptyValue() {
    }

    /**
     * Any two EmptyValue objects are equal, so one built with the deprecated constructor is
     * interchangeable with INSTANCE.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof EmptyValue;
    }

    /**
     * Every instance gives the same hash, keeping hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return EmptyValue.class.hashCode();
    }
}
