package unnamed;

import io.reactivex.CompletableSource;

/**
 * Throwing version of Supplier.
 */
public interface ThrowingSupplier {
  CompletableSource get() throws Exception;
}
