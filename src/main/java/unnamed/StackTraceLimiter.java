/*
 * Shortens a stack trace to at most maxFrames entries by keeping frames from its start and its end
 * and dropping the middle.
 */
package unnamed;

public class StackTraceLimiter implements StackTraceTransformer {
    public final int maxFrames;

    public StackTraceLimiter(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    @Override
    public StackTraceElement[] transform(StackTraceElement[] original) {
        if (original.length <= maxFrames) {
            return original;
        }
        // Example: with maxFrames 5 and 10 frames, frames 0 to 2 and 8 to 9 are kept. When
        // maxFrames is odd, the start gets the extra frame.
        int headFrames = maxFrames / 2;
        int tailFrames = maxFrames - headFrames;
        StackTraceElement[] limited = new StackTraceElement[maxFrames];
        System.arraycopy(original, 0, limited, 0, tailFrames);
        System.arraycopy(original, original.length - headFrames, limited, tailFrames, headFrames);
        return limited;
    }
}
