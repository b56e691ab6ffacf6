/*
 * Collects errors in an AtomicReference without locking: addThrowable merges each new error into a
 * CompositeException until terminate swaps in the TERMINATED marker, after which adds are refused.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Utility methods for handling throwables.
 */
public final class ThrowableUtils2 {

  /**
   * Compared by identity to tell that a reference has been terminated.
   */
  public static final Throwable TERMINATED = new TerminatedException();

  public static final class TerminatedException extends Throwable {
    // Used as a singleton marker; it records no stack trace.
    public TerminatedException() {
      super("No further exceptions");
    }

    @Override
    public Throwable fillInStackTrace() {
      return this;
    }

  }

  /**
   * Retries compareAndSet until it wins against other threads; the first error is stored as is,
   * and each later one is combined as CompositeException(current, new). Returns false once
   * terminated.
   */
  public static <T> boolean addThrowable(AtomicReference<Throwable> field, Throwable exception) {
    for (; ; ) {
        Throwable curr = field.get();
        if (curr == TERMINATED) {
            return false;
        }
        Throwable next;
        next = curr == null ? exception : new CompositeException(curr, exception);
        if (field.compareAndSet(curr, next)) {
            return true;
        }
    }
  }

  /**
   * Returns the errors gathered before termination, null if there were none, or TERMINATED itself
   * if another call had already terminated the reference.
   */
  public static <T> Throwable terminate(AtomicReference<Throwable> field) {
    Throwable current = field.get();
    if (current != TERMINATED) {
      current = field.getAndSet(TERMINATED);
    }
    return current;
  }

  /**
   * Errors are rethrown rather than returned, runtime exceptions are returned unchanged, and
   * checked throwables are wrapped in a new RuntimeException.
   */
  public static RuntimeException wrapAsRuntime(Throwable ex) {
    if (ex instanceof Error) {
      throw (Error)ex;
    }
    if (ex instanceof RuntimeException) {
      return (RuntimeException)ex;
    }
    return new RuntimeException(ex);
  }


}
