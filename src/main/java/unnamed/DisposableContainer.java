package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscriptions of a screen: clear disposes every one added so far, when the screen goes.
 */
public final class DisposableContainer {

    private final List<Disposable> disposables = new ArrayList<>();

    public synchronized void add(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public synchronized void clear() {
        for (Disposable disposable : disposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }
}
