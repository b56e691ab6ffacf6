package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The scheduling state of a task that brings none of its own: the tasks it waits for, whether it
 * is finished, its error, and NORMAL priority.
 */
public class EmptyTask implements DependencyNode<Dependency>, SortableItem, Dependency {
    public final List<Dependency> dependencies = new CopyOnWriteArrayList<>();
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final AtomicReference<Throwable> error = new AtomicReference<>(null);

    /**
     * Whether task can schedule itself (it is a dependency node, sortable and a dependency).
     */
    public static boolean isValidDelegate(Object task) {
        return task instanceof DependencyNode && task instanceof SortableItem && task instanceof Dependency;
    }

    @Override
    public Collection<Dependency> getDependencies() {
        return Collections.unmodifiableCollection(dependencies);
    }

    @Override
    public void attach(Dependency dependency) {
        dependencies.add(dependency);
    }

    /**
     * True once every task it waits for is finished.
     */
    @Override
    public boolean isResolved() {
        for (Dependency dependency : dependencies) {
            if (!dependency.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        finished.set(cancelled);
    }

    @Override
    public boolean isFinished() {
        return finished.get();
    }

    @Override
    public void setError(Throwable error) {
        this.error.set(error);
    }

    @Override
    public Priority getSortKey() {
        return Priority.NORMAL;
    }

    @Override
    public int compareTo(Object other) {
        return Priority.comparePriority(this, other);
    }
}
