/*
 * Copies a throwable's localized message, class name and transformed stack trace, then recursively
 * snapshots its cause chain until a null cause.
 */
package unnamed;

public class ThrowableSnapshot {
	public final String message;
	public final String className;
	public final StackTraceElement[] stackTrace;
	public final ThrowableSnapshot cause;
	
	public ThrowableSnapshot(Throwable throwable, StackTraceTransformer transformer) {
		this.message = throwable.getLocalizedMessage();
		this.className = throwable.getClass().getName();
		this.stackTrace = transformer.transform(throwable.getStackTrace());
		
		Throwable cause = throwable.getCause();
		this.cause = cause != null ? new ThrowableSnapshot(cause, transformer) : null;
	}
}
