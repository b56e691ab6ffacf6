/*
 * Keeps a group of disposables so they can be disposed together. The list is guarded by the
 * object's monitor and a volatile disposed flag, which is checked once before locking and again
 * inside the lock. The list is created by the first add and stays null until then. Once dispose
 * has run, the flag stays set: later adds dispose their argument at once, and delete and remove
 * return false. clear disposes the current members but leaves the group open.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, Filter2 {
    /**
     * Null until the first add, and null again after dispose or clear. It may hold the same
     * disposable more than once.
     */
    public List<Disposable> disposables;
    public volatile boolean disposed;

    @Override
    public boolean delete(Disposable disposable) {
        ObjectUtils.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            List<Disposable> list = this.disposables;
            if (list != null) {
                // Removes without disposing. When the same item was added twice, List.remove drops
                // only its first entry.
                if (!list.remove(disposable)) {
                    return false;
                }
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectUtils.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List list = this.disposables;
                    if (list == null) {
                        list = new LinkedList();
                        this.disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the group is already disposed, so the caller's disposable is disposed
        // here instead of being kept.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    public void disposeAll(List<Disposable> it) {
        if (it == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Object item : it) {
            try {
                ((Disposable) item).dispose();
            } catch (Throwable error) {
                // throwIfFatal rethrows fatal errors at once, which leaves the remaining items
                // undisposed. Other errors are collected so every item still gets its dispose
                // call.
                Exceptions.throwIfFatal(error);
                if (errors == null) {
                    errors = new ArrayList();
                }
                errors.add(error);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ThrowableUtils2.wrapAsRuntime(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        List<Disposable> list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            // The list is detached under the lock and disposed after the lock is released. A
            // member whose dispose calls delete then finds no list and cannot change the one being
            // iterated.
            list = this.disposables;
            this.disposables = null;
        }
        disposeAll(list);
    }

    /**
     * Disposes what it holds but stays open: disposables added later are kept.
     */
    public void clear() {
        if (this.disposed) {
            return;
        }
        List<Disposable> list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            list = this.disposables;
            this.disposables = null;
        }
        disposeAll(list);
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

}
