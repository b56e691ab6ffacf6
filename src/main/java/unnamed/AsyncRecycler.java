package unnamed;

import com.bumptech.glide.load.engine.Resource;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A class that requests recycling on the main thread to make sure that we never attempt to recycle
 * a {@link Resource} that is already being recycled.
 */
public class AsyncRecycler {
    // 切换主线程，递归回收资源
    public final Handler handler = new Handler(Looper.getMainLooper(), new RecycleCallback());

    public boolean recycling;

    public synchronized void recycle2(Resource<?> resource) {
        if (recycling) {
            handler.obtainMessage(1, resource).sendToTarget();
        } else {
            recycling = true;
            resource.recycle();
            recycling = false;
        }
    }

    public static final class RecycleCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                ((Resource) message.obj).recycle();
                return true;
            }
            return false;
        }
    }
}
