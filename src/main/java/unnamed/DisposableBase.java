/*
 * Wraps RxJava disposal so the subclass teardown in onDispose runs at most once and always on the
 * main thread. The first dispose call flips the atomic flag; later calls, from any thread, do
 * nothing.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class DisposableBase implements Disposable {
    public final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final void dispose() {
        // Only the caller that wins this compare-and-set runs the teardown. If it is already on
        // the main thread, the teardown runs inline; otherwise it is posted to the main scheduler,
        // so isDisposed can report true before onDispose has run.
        if (disposed.compareAndSet(false, true)) {
            if (MainThreadUtil.isMainThread()) {
                onDispose();
            } else {
                MainScheduler.getScheduler().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        onDispose();
                    }
                });
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed.get();
    }

    public abstract void onDispose();
}
