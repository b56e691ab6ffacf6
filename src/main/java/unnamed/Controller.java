package unnamed;

/**
 * Drives a frame loop: between start and stop the implementation (FrameTimerFactory) calls
 * {@link #listener} once a frame with the milliseconds since the previous frame.
 */
public abstract class Controller {
    /** Receives each frame; null means frames are not reported. */
    public FrameListener listener;

    public abstract void start();

    public abstract void stop();

    public interface FrameListener {
        void onFrame(long elapsedMillis);
    }
}
