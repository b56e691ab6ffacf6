package unnamed;

import java.util.concurrent.Callable;

public final class EmptyPublisher extends Observable2<Object> implements Callable<Object> {
    public static final Observable2<Object> EMPTY = new EmptyPublisher();
    @Override
    public void subscribeActual(Observer2<? super Object> s) {
        EmptySubscriptionUtils.complete(s);
    }

    @Override
    public Object call() {
        return null;
    }
}
