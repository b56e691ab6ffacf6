package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/** Creates the thread that watches for released active resources. */
public class ActiveResourcesThreadFactory implements ThreadFactory {

    public ActiveResourcesThreadFactory() {}

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        // Every thread gets the same fixed name and runs at background priority.
        return new Thread(new PriorityRunnable(this, runnable), "glide-active-resources");
    }
}
