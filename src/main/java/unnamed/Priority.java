package unnamed;

/**
 * Priority levels, ordered from lowest to highest.
 */
public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE,
    ;

    /** Items that are not {@link SortableItem}s count as {@link #NORMAL}. */
    public static <Y> int comparePriority(SortableItem q, Y o) {
        // An argument that is not a SortableItem is treated as NORMAL.
        Priority p =
                !(o instanceof SortableItem) ?
                        NORMAL : ((SortableItem) o).getSortKey();
        // Positive when o ranks above q: o HIGH and q LOW give 2 - 0 = 2. Reordering the constants
        // changes every result.
        return p.ordinal() - q.getSortKey().ordinal();
    }
}
