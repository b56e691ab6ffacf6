/*
 * Priority blocking queue that hands out only elements whose isResolved is true. Retrieval goes
 * through pollWithMode, which takes from the priority heap and parks any unresolved element in
 * pendingQueue. Parked elements go back to the heap only when moveReadyToQueue is called. Size,
 * contains, remove, drain and the array views all cover both the heap and pendingQueue, and lock
 * guards pendingQueue during these combined operations.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class DelayedPriorityQueue<E extends DependencyNode & Dependency & SortableItem> extends PriorityBlockingQueue<E> {

    public final Queue<E> pendingQueue = new LinkedList<>();
    /**
     * Guards pendingQueue and the combined heap-plus-pending operations; the inherited heap keeps
     * its own internal locking.
     */
    public final ReentrantLock lock = new ReentrantLock();

    public boolean isReady(E node) {
        return node.isResolved();
    }

    /**
     * The result has a's runtime component type and holds a's items followed by b's; for example,
     * lengths 2 and 1 give a 3-slot array.
     */
    @SuppressWarnings({"SuspiciousSystemArraycopy", "unchecked"})
    public <T> T[] concatArrays(T[] a, T[] b) {
        int lengthA = a.length;
        int lengthB = b.length;
        T[] result = (T[]) Array.newInstance(a.getClass().getComponentType(), lengthA + lengthB);
        System.arraycopy(a, 0, result, 0, lengthA);
        System.arraycopy(b, 0, result, lengthA, lengthB);
        return result;
    }

    /**
     * Loops until the heap yields a resolved element or null. Each unresolved element is parked
     * before the next try, so it can't come back until moveReadyToQueue runs. The retrieval runs
     * outside lock, so a blocking take does not hold up other operations.
     */
    public E pollWithMode(int mode, Long timeout, TimeUnit unit) throws InterruptedException {
        while (true) {
            E element = takeWithMode(mode, timeout, unit);
            if (element == null) return null;
            if (!isReady(element)) {
                offerWithMode(mode, element);
            } else {
                return element;
            }
        }
    }

    @Override
    public void clear() {
        try {
            lock.lock();
            pendingQueue.clear();
            super.clear();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean contains(Object o) {
        try {
            lock.lock();
            return super.contains(o) || pendingQueue.contains(o);
        } finally {
            lock.unlock();
        }
    }

    /**
     * In mode 1 the element was only peeked and is still in the heap, so it is removed first, and
     * it is not parked if that removal fails. In the other modes the element was already removed
     * by the retrieval.
     */
    public boolean offerWithMode(int mode, E element) {
        try {
            lock.lock();
            if (mode == 1) {
                if (!super.remove(element)) {
                    return false;
                }
            }
            return pendingQueue.offer(element);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int drainTo(Collection<? super E> c) {
        try {
            lock.lock();
            // The count is taken before moving. Every parked element is moved, resolved or not.
            int elements = super.drainTo(c) + pendingQueue.size();
            while (!pendingQueue.isEmpty()) {
                c.add(pendingQueue.poll());
            }
            return elements;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E peek() {
        // Unlike a plain peek, this moves any unresolved head elements into pendingQueue as a side
        // effect.
        try {
            return pollWithMode(1, null, null);
        } catch (InterruptedException exception) {
            return null;
        }
    }

    /**
     * Modes are 0 for a blocking take, 1 for peek, 2 for a non-blocking poll and 3 for a timed
     * poll; any other mode yields null.
     */
    public E takeWithMode(int mode, Long timeout, TimeUnit unit) throws InterruptedException {
        E element = null;
        switch (mode) {
            case 0:
                element = super.take();
                break;
            case 1:
                element = super.peek();
                break;
            case 2:
                element = super.poll();
                break;
            case 3:
                element = super.poll(timeout, unit);
                break;
        }
        return element;
    }

    @Override
    public E poll() {
        try {
            return pollWithMode(2, null, null);
        } catch (InterruptedException exception) {
            return null;
        }
    }

    @Override
    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        return pollWithMode(3, timeout, unit);
    }

    /**
     * Re-offers each resolved parked element to the heap and leaves unresolved ones parked. Until
     * this runs, take can block even while pendingQueue holds elements.
     */
    public void moveReadyToQueue() {
        try {
            lock.lock();
            Iterator<E> iterator = pendingQueue.iterator();
            while (iterator.hasNext()) {
                E element = iterator.next();
                if (isReady(element)) {
                    super.offer(element);
                    iterator.remove();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E take() throws InterruptedException {
        return pollWithMode(0, null, null);
    }

    @Override
    public boolean remove(Object o) {
        try {
            lock.lock();
            return super.remove(o) || pendingQueue.remove(o);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        try {
            lock.lock();
            boolean super_modified = super.removeAll(c);
            boolean pending_modified = pendingQueue.removeAll(c);
            return super_modified | pending_modified;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        try {
            lock.lock();
            int pending_size = pendingQueue.size();
            int super_size = super.size();
            return pending_size + super_size;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public <T> T[] toArray(T[] a) {
        try {
            lock.lock();
            // A zero-length copy keeps a's runtime type. The result is always a new array, and a
            // itself is never filled.
            T[] empty = Arrays.copyOf(a, 0);
            return concatArrays(super.toArray(empty), pendingQueue.toArray(empty));
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object[] toArray() {
        try {
            lock.lock();
            return concatArrays(super.toArray(), pendingQueue.toArray());
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int drainTo(Collection<? super E> c, int maxElements) {
        try {
            lock.lock();
            int elements = super.drainTo(c, maxElements);
            // The heap is drained first, so parked elements only fill whatever room maxElements
            // leaves.
            while (!pendingQueue.isEmpty() && elements < maxElements) {
                c.add(pendingQueue.poll());
                elements++;
            }
            return elements;
        } finally {
            lock.unlock();
        }
    }
}
