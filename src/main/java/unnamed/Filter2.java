package unnamed;

/**
 * Each of the three checks is declared separately; nothing here links their results.
 */
public interface Filter2 {

    boolean matches(Disposable component);

    boolean rejects(Disposable component);

    boolean accepts(Disposable component);
}
