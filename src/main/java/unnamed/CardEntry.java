package unnamed;

/**
 * Where the user entered the card application pages from, told to the pages as their p_nav; an
 * unknown entry tells nothing.
 */
public enum CardEntry {
    UNKNOWN(null);

    public final String nav;

    CardEntry(String nav) {
        this.nav = nav;
    }
}
