/*
 * Turns ARouter navigation callbacks into signals on the Boolean emitter created by RouteEmitter.
 * A lost route emits false, arrival or interruption emits true, and onFound completes the stream;
 * each override signals the emitter and also calls the superclass.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

import io.reactivex.ObservableEmitter;

public class RouteCallback extends RouteNavigationCallback {
    public final RouteEmitter owner;
    public final ObservableEmitter<Boolean> emitter;

    public RouteCallback(RouteEmitter routeEmitter, Context context, ObservableEmitter<Boolean> emitter) {
        super(context);
        owner = routeEmitter;
        this.emitter = emitter;
    }

    @Override
    public void onLost() {
        TLogger.logDebug("FenritraRouter", "Cannot router url: " + owner.url);
        // Only a false value sends RouterUtils.routeUrl to its web-page fallback.
        emitter.onNext(false);
        super.onLost();
    }

    @Override
    public void onFound() {
        super.onFound();
        emitter.onComplete();
    }

    @Override
    public void onArrival(Postcard postcard) {
        emitter.onNext(true);
        super.onArrival(postcard);
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        // An interrupted navigation still emits true, so routeUrl does not fall back to the web
        // page.
        emitter.onNext(true);
        super.onInterrupt(postcard);
    }
}
