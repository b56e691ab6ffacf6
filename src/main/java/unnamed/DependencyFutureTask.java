/*
 * FutureTask that forwards every dependency, priority, comparison and status call to a delegate
 * object chosen once in its constructor. The delegate is the wrapped Callable or Runnable when
 * EmptyTask.isValidDelegate accepts it, and otherwise a new EmptyTask. Because of this,
 * setCancelled and setError change only the delegate and leave the FutureTask's own completion
 * state as it was.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class DependencyFutureTask<V> extends FutureTask<V> implements DependencyNode<Dependency>, SortableItem, Dependency {

    /**
     * Set once by either constructor and read through unchecked casts in getDelegate. A delegate
     * that lacks one of the interfaces only fails with ClassCastException when the method that
     * needs that interface is called.
     */
    public final Object delegate;

    public DependencyFutureTask(Callable<V> callable) {
        super(callable);
        this.delegate = resolveDelegate(callable);
    }

    // Uses the wrapped task itself when it can serve as delegate, otherwise a new EmptyTask
    public <T extends DependencyNode<Dependency> & SortableItem & Dependency> T resolveDelegate(Object task) {
        if (EmptyTask.isValidDelegate(task)) {
            return (T) task;
        }
        return (T) new EmptyTask();
    }

    public <T extends DependencyNode<Dependency> & SortableItem & Dependency> T getDelegate() {
        return (T) this.delegate;
    }

    @Override // unnamed.SortableItem
    public Priority getSortKey() {
        SortableItem delegate = getDelegate();
        return delegate.getSortKey();
    }

    @Override // unnamed.Dependency
    public void setCancelled(boolean z) {
        SortableItem delegate = getDelegate();
        ((Dependency) delegate).setCancelled(z);
    }

    @Override // unnamed.Dependency
    public void setError(Throwable th) {
        SortableItem delegate = getDelegate();
        ((Dependency) delegate).setError(th);
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        int compareTo;
        // The argument is passed on unchanged, so ordering follows the delegate's compareTo and
        // not this task's future state.
        compareTo = getDelegate().compareTo(obj);
        return compareTo;
    }

    @Override // unnamed.DependencyNode
    public void attach(Dependency dependency) {
        getDelegate().attach(dependency);
    }

    @Override // unnamed.DependencyNode
    public Collection<Dependency> getDependencies() {
        return getDelegate().getDependencies();
    }

    @Override // unnamed.Dependency
    public boolean isFinished() {
        return getDelegate().isFinished();
    }

    @Override // unnamed.DependencyNode
    public boolean isResolved() {
        return getDelegate().isResolved();
    }

    public DependencyFutureTask(Runnable runnable, V v) {
        super(runnable, v);
        this.delegate = resolveDelegate(runnable);
    }
}
