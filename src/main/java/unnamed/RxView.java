package unnamed;

import android.view.View;

import io.reactivex.Observable;

/**
 * Streams of a view's events.
 */
public final class RxView {

    private RxView() {
    }

    /**
     * Emits on each click of the view (it takes over the view's click listener until disposed).
     * Subscribe on the main thread.
     */
    public static Observable<Object> clicks(View view) {
        return new ViewClickObservable(view);
    }
}
