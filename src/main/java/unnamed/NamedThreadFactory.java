/*
 * A ThreadFactory that names each thread after a fixed prefix plus a running number and gives it a
 * set priority. The factory extends AtomicLong, so the factory object is itself the thread
 * counter, and incrementAndGet keeps names unique when threads are created concurrently.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.internal.schedulers.NonBlockingThread;

/**
 * 用户自定义的ThreadFactory，以给定的线程名为前缀命名Thread
 */
public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {

    public final String prefix;
    public final int priority;
    public final boolean daemon;


    public NamedThreadFactory(String prefix, int priority, boolean daemon) {
        this.prefix = prefix;
        this.priority = priority;
        this.daemon = daemon;
    }

    public NamedThreadFactory(String prefix) {
        // Priority 5 is Thread.NORM_PRIORITY.
        this(prefix, 5, false);
    }

    public NamedThreadFactory(String prefix, int priority) {
        this(prefix, priority, false);
    }

    @Override
    public Thread newThread(Runnable r) {
        // The counter starts at 0 and is incremented before use, so with prefix "io" the first
        // threads are named "io-1" and "io-2".
        String nextName = new StringBuilder(prefix)
                .append('-')
                .append(incrementAndGet())
                .toString();
        Thread t;
        // The daemon flag chooses whether the thread is a NamedThread, which carries
        // NonBlockingThread, or a plain Thread.
        if (daemon) {
            t = new NamedThread(r, nextName);
        } else {
            t = new Thread(r, nextName);
        }
        t.setPriority(priority);
        // Marks every thread returned here as a daemon thread, whatever the daemon field holds.
        t.setDaemon(true);
        return t;
    }

    /**
     * A Thread that also implements RxJava's NonBlockingThread marker interface.
     */
    public static final class NamedThread extends Thread implements NonBlockingThread {

        public NamedThread(Runnable r, String s) {
            super(r, s);
        }
    }

    @Override
    public String toString() {
        return "RxThreadFactory[" + prefix + "]";
    }
}
