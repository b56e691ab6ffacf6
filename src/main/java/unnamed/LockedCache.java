/*
 * Wraps a key/value store behind a single ReentrantReadWriteLock. Subclasses implement the
 * *InStore methods and isExpired; callers use the final methods. Lookups and reads hold the read
 * lock, while removes and puts hold the write lock.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class LockedCache {

    /**
     * The lock is public, so subclasses and outside code can hold it across several store calls.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    public abstract boolean existsInStore(String key);

    public abstract <T> CacheResult<T> getInStore(Type type, String key);

    public abstract boolean removeFromStore(String key);

    public abstract <T> boolean putInStore(String key, T data);

    /**
     * flag is passed through from get unchanged; its meaning is left to the subclass.
     */
    public abstract boolean isExpired(String key, long flag);

    public final boolean containsKey(String key) {
        lock.readLock().lock();
        try {
            return existsInStore(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Each step takes the lock on its own: the existence check, the removal of an expired entry,
     * then the read. isExpired itself runs with no lock held. A missing or expired key yields
     * null.
     */
    public final <T> CacheResult<T> get(Type type, String key, long flag) {
        Utils.checkNotNull(key, "key == null");
        if (!containsKey(key)) return null;
        if (isExpired(key, flag)) {
            remove(key);
            return null;
        } else {
            lock.readLock().lock();
            try {
                return getInStore(type, key);
            } finally {
                lock.readLock().unlock();
            }
        }
    }

    public final boolean remove(String key) {
        lock.writeLock().lock();
        try {
            return removeFromStore(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final <T> boolean put(String key, T data) {
        Utils.checkNotNull(key, "key == null");
        // Putting null deletes the key, so a null value is never stored.
        if (data == null) return remove(key);
        lock.writeLock().lock();
        try {
            return putInStore(key, data);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
