/*
 * Builds a frame timer driven by the Choreographer. start records the current uptime and posts the
 * callback, removing any pending one first so it is never queued twice. Each frame reports the
 * milliseconds since the previous frame and re-posts itself, so it ticks once per frame until stop
 * clears isRunning and removes the callback.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.SystemClock;
import android.view.Choreographer;

public abstract class FrameTimerFactory {

  public static Controller create() {
    return ChoreographerFrameTimer.create();
  }

  @TargetApi(16)
  public static class ChoreographerFrameTimer extends Controller {
    public final Choreographer choreographer;
    public final Choreographer.FrameCallback frameCallback;
    public boolean isRunning;
    public long lastFrameTime;

    public static ChoreographerFrameTimer create() {
      return new ChoreographerFrameTimer(Choreographer.getInstance());
    }

    public ChoreographerFrameTimer(Choreographer choreographer) {
      this.choreographer = choreographer;
      frameCallback =
          new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
              if (isRunning && listener != null) {
                long now = SystemClock.uptimeMillis();
                // Uses uptime rather than frameTimeNanos. For example, start at 1000 ms and a
                // frame at 1016 ms gives onFrame(16). A null listener ends the re-posting while
                // isRunning stays true.
                listener.onFrame(now - lastFrameTime);
                lastFrameTime = now;
                choreographer.postFrameCallback(frameCallback);
              }
            }
          };
    }

    @Override
    public void start() {
      if (isRunning) {
        return;
      }
      isRunning = true;
      lastFrameTime = SystemClock.uptimeMillis();
      choreographer.removeFrameCallback(frameCallback);
      choreographer.postFrameCallback(frameCallback);
    }

    @Override
    public void stop() {
      isRunning = false;
      choreographer.removeFrameCallback(frameCallback);
    }
  }
  
}
