package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * A container of disposables: add, remove (which disposes) and delete (which does not).
 */
public interface Filter2 {

    boolean add(Disposable component);

    boolean remove(Disposable component);

    boolean delete(Disposable component);
}
