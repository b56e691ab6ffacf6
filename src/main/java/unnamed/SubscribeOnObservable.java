/*
 * On each subscription it wraps the observer in a StreamResultObserver bound to the stored
 * StreamResult and passes that wrapper to source.b.
 */
package unnamed;

public final class SubscribeOnObservable<T> extends Observable2<T> {

    public final vt1<T> source;
    public final StreamResult scheduler;

    public SubscribeOnObservable(vt1<T> source, StreamResult scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final Observer2<? super T> observer) {
        final StreamResultObserver<T> parent = new StreamResultObserver<T>(scheduler, observer);

        source.b(parent);
    }

}
