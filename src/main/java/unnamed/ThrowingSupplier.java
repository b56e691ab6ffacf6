package unnamed;

/**
 * Throwing version of Supplier.
 */
public interface ThrowingSupplier {
  StreamResult get() throws Exception;
}
