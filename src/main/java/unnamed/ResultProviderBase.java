package unnamed;

/**
 * The base of the scope providers that tell streams when to stop ({@link ResultProvider3}).
 */
public interface ResultProviderBase {
}
