/*
 * Wraps a task so that the thread running it first drops to background priority.
 */
package unnamed;

/** Runs the wrapped task at background thread priority. */
public class PriorityRunnable implements Runnable {

    public final ActiveResourcesThreadFactory threadFactory;
    public final Runnable runnable;

    public PriorityRunnable(ActiveResourcesThreadFactory threadFactory, Runnable runnable) {
        this.threadFactory = threadFactory;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // The priority change applies to whichever thread calls run and stays in force after the
        // wrapped task returns.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
