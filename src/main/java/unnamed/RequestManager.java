/*
 * Manages image requests for one lifecycle scope. It hands out RequestBuilders, records each
 * started request together with its target, and resumes, pauses, restarts or clears them as
 * lifecycle and connectivity events arrive. At construction it passes itself and a connectivity
 * monitor to lifecycle.onFailure, copies the loader's default listeners and options, and registers
 * with the ImageLoader. onDestroy clears every target and request and undoes each of those
 * registrations. Tracker state is guarded by this object's monitor, and the connectivity callback
 * takes that lock too.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CheckResult;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestManager implements LifecycleOwner2 {
    /**
     * Locked option sets shared by every manager. asBitmap applies the bitmap set so the builder
     * decodes to Bitmap.
     */
    public static final RequestOptions DECODE_BITMAP_OPTIONS =
            RequestOptions.decodeTypeOf(Bitmap.class).lock();
    public static final RequestOptions GIF_DRAWABLE_OPTIONS =
            RequestOptions.decodeTypeOf(GifDrawable.class).lock();
    public static final RequestOptions DEFAULT_OPTIONS =
            RequestOptions
                    .signatureOf(SignatureKey.DEFAULT)
                    .priority(Priority2.LOW)
                    .skipMemoryCache(true);

    public final ImageLoader glide;
    public final Context context;

    /**
     * Receives this manager and the connectivity monitor through onFailure during construction,
     * and through onSuccess in onDestroy.
     */
    public final ResultListener lifecycle;
    @GuardedBy("this")
    public final RequestTracker requestTracker;
    @GuardedBy("this")
    public final TreeNode treeNode;
    @GuardedBy("this")
    public final TargetTracker targetTracker = new TargetTracker();
    public final BooleanCallbacks connectivityMonitor;
    @GuardedBy("this")
    public RequestOptions requestOptions;

    /**
     * Posted when the constructor runs off the main thread. onDestroy removes it, so a manager
     * destroyed before the post ran is not registered afterwards.
     */
    public final Runnable addSelfToLifecycle = new Runnable() {
        @Override
        public void run() {
            lifecycle.onFailure(RequestManager.this);
        }
    };
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so the list returned by getDefaultRequestListeners can be iterated while
     * entries are added or removed.
     */
    public final CopyOnWriteArrayList<RequestListener<Object>> defaultRequestListeners;

    public RequestManager(@NonNull ImageLoader glide, @NonNull ResultListener lifecycle, @NonNull TreeNode treeNode, @NonNull Context context) {
        this(glide, lifecycle, treeNode, new RequestTracker(), glide.getConnectivityFactory(), context);
    }

    public RequestManager(
            ImageLoader glide,
            ResultListener lifecycle,
            TreeNode treeNode,
            RequestTracker requestTracker,
            ConnectivityFactory connectivityFactory,
            Context context) {
        this.glide = glide;
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;
        this.requestTracker = requestTracker;
        this.context = context;


        // The monitor is bound to the application context rather than the given one. Its callback
        // restarts requests through ConnectivityListener.
        connectivityMonitor =
                connectivityFactory.create(context.getApplicationContext(),
                        new ConnectivityListener(requestTracker));


        // Registration with the lifecycle has to happen on the main thread.
        if (QueueFactory.isOnBackgroundThread()) {
            mainHandler.post(addSelfToLifecycle);
        } else {
            lifecycle.onFailure(this);
        }

        // Unlike the manager itself, the connectivity monitor is registered right away on any
        // thread.
        lifecycle.onFailure(connectivityMonitor);


        // Copies the loader's default listeners once; later changes to the registry's list are not
        // seen here.
        defaultRequestListeners =
                new CopyOnWriteArrayList<>(glide.getRegistry().getDefaultListeners());

        // Stored through setRequestOptions as a clone, so the registry defaults and this manager's
        // options do not share one object.
        setRequestOptions(glide.getRegistry().getDefaultOptions());

        // Registration with the loader comes after the defaults are set; onDestroy undoes it with
        // unregister.
        glide.register(this);
    }

    @CheckResult
    @NonNull
    public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * As {@code as(Bitmap.class)} with the bitmap decode options applied.
     *
     * @see #as(Class)
     */
    @CheckResult
    @NonNull
    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class).apply(DECODE_BITMAP_OPTIONS);
    }

    /**
     * As {@code as(Drawable.class)}
     *
     * @see #as(Class)
     */
    @CheckResult
    @NonNull
    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    /**
     * Returns a request builder to load the given {@link String}.
     *
     * @see #asDrawable()
     */
    @CheckResult
    @NonNull
    public RequestBuilder<Drawable> load(@Nullable String string) {
        return asDrawable().load(string);
    }

    /**
     * Cancel any pending loads for the target and free any resources that may have
     * been loaded for the target.
     *
     * @param target The Target to cancel loads for.
     */
    public synchronized void clear(@Nullable final Target<?> target) {
        if (target == null) {
            return;
        }

        clearIfUntracked(target);
    }

    @Override
    public synchronized void onStart() {
        resumeRequests();
        targetTracker.onStart();
    }

    @Override
    public synchronized void onStop() {
        pauseRequests();
        targetTracker.onStop();
    }

    /**
     * Teardown runs in this order: targets are told of destruction, each tracked target is
     * cleared, both trackers are emptied, both lifecycle registrations are removed, any pending
     * main-thread registration is cancelled, and the loader forgets this manager.
     */
    @Override
    public synchronized void onDestroy() {
        targetTracker.onDestroy();
        for (Target<?> target : targetTracker.getAll()) {
            clear(target);
        }
        targetTracker.clear();
        requestTracker.clearRequests();
        lifecycle.onSuccess(this);
        lifecycle.onSuccess(connectivityMonitor);
        mainHandler.removeCallbacks(addSelfToLifecycle);
        glide.unregister(this);
    }

    @Override
    public synchronized String toString() {
        return super.toString() + "{tracker=" + requestTracker + ", treeNode=" + treeNode + "}";
    }

    /**
     * Pauses the requests tracked by this manager.
     */
    public synchronized void pauseRequests() {
        requestTracker.pause();
    }

    /**
     * Resumes the requests tracked by this manager.
     */
    public synchronized void resumeRequests() {
        requestTracker.resume();
    }

    public synchronized void setRequestOptions(@NonNull RequestOptions toSet) {
        // Clones the given options, so later changes by the caller do not reach this manager's
        // stored defaults.
        requestOptions = toSet.clone().autoClone();
    }

    /**
     * Returns the default request options of this manager.
     */
    public synchronized RequestOptions getDefaultRequestOptions() {
        return requestOptions;
    }

    /**
     * Returns the default request listeners.
     */
    public List<RequestListener<Object>> getDefaultRequestListeners() {
        return defaultRequestListeners;
    }

    public class ConnectivityListener implements BooleanCallbacks.BooleanCallback {
        @GuardedBy("RequestManager.this")
        public final RequestTracker requestTracker;

        public ConnectivityListener(@NonNull RequestTracker requestTracker) {
            this.requestTracker = requestTracker;
        }

        @Override
        public void onResult(boolean isConnected) {
            // Only regaining a connection restarts requests; losing one does nothing here. The
            // lock is taken because requestTracker is guarded by the manager.
            if (isConnected) {
                synchronized (RequestManager.this) {
                    requestTracker.restartRequests();
                }
            }
        }
    }

    public final void clearIfUntracked(@NonNull Target<?> target) {
        // The request is cleared directly only when untrack returns false and the loader does not
        // report the target as pending. Because untrack returns true for a target with no request,
        // that case stops here.
        if (!untrack(target) && !glide.isPending(target) && target.getRequest() != null) {
            Request2 request = target.getRequest();
            target.setRequest(null);
            request.clear();
        }
    }

    /**
     * Returns true when the target had no request, or when its request was removed from this
     * manager's tracker. In the second case the target also leaves targetTracker and its request
     * reference is set to null. False means requestTracker did not hold the request.
     */
    public synchronized boolean untrack(@NonNull Target<?> target) {
        Request2 request = target.getRequest();
        // If the Target doesn't have a request, it's already been cleared.
        if (request == null) {
            return true;
        }

        if (requestTracker.removeRequest(request)) {
            targetTracker.untrack(target);
            target.setRequest(null);
            return true;
        }

        return false;
    }

    @NonNull
    public <T> TypeAdapter<?, T> getTransitionOptions(Class<T> clazz) {
        return glide.getRegistry().getAdapter(clazz);
    }

    /**
     * Pairs with untrack: the target goes into targetTracker and its request into requestTracker,
     * so onStart, onStop and onDestroy reach both.
     */
    public synchronized void track(@NonNull Target<?> target, @NonNull Request2 request) {
        targetTracker.track(target);
        requestTracker.addRequest(request);
    }
}
