package unnamed;

import java.util.concurrent.Callable;

/**
 * A stream whose single value (or none, as null) can be had at once by calling it.
 */
public interface CallableSource<T> extends Callable<T> {

    @Override
    T call();
}
