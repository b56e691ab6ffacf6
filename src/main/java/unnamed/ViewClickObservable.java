/*
 * Turns clicks on one view into an RxJava stream. Each subscription installs a ClickListener that
 * emits VoidValue.INSTANCE for every click until disposed. Disposal goes through DisposableBase,
 * so the listener is removed on the main thread.
 */
package unnamed;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class ViewClickObservable extends Observable<Object> {
    public final View view;

    public ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        if (!ObserverUtils.isValid(observer)) {
            return;
        }

        ClickListener listener = new ClickListener(view, observer);
        // onSubscribe runs before the listener is set, so the observer holds the disposable before
        // any click can reach it. A later subscription replaces this listener, because a view
        // keeps only one click listener.
        observer.onSubscribe(listener);
        view.setOnClickListener(listener);
    }

    public static final class ClickListener extends DisposableBase implements View.OnClickListener {
        public final View view;
        public final Observer<? super Object> observer;

        public ClickListener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            if (!isDisposed()) {
                observer.onNext(VoidValue.INSTANCE);
            }
        }
    }
}
