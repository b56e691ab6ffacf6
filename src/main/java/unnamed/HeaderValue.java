package unnamed;

/**
 * One value of a request header, built when the headers are first read (see LazyHeaders).
 */
public interface HeaderValue {
    /** The value, or null/empty to leave it out of the joined header. */
    String getValue();
}
