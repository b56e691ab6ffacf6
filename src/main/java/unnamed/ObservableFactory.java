/*
 * Turns either a scope provider or a ready-made scope into a ScopeConverter that wraps an upstream
 * Observable2. Each subscribe call on the wrapped stream builds a new SubscribeOnObservable over
 * that upstream and scope.
 */
package unnamed;

public final class ObservableFactory {

    public static <T> ScopeConverter<T> fromProvider(final ThrowingSupplier provider) {
        NullChecks.checkNotNull(provider, "provider == null");
        // The provider is not called here; it is wrapped in a lambda that calls resolveScope, and
        // that lambda is given to OperationResult.defer.
        return fromScope(OperationResult.defer(() -> resolveScope(provider)));
    }

    public static <T> ScopeConverter<T> fromScope(final StreamResult scope) {
        NullChecks.checkNotNull(scope, "scope == null");
        return new ScopeConverter<T>() {
            // Each SubscribeOnObservable is created inside the subscribe methods, so every
            // subscription gets its own instance over the same upstream and scope.
            @Override public SubscribeProxy<T> apply(Observable2<T> upstream) {
                return new SubscribeProxy<T>() {
                    @Override
                    public Disposable subscribe(Consumer<? super T> onNext) {
                        return new SubscribeOnObservable<T>(upstream, scope).subscribe(onNext);

                    }
                    @Override public void subscribeObserver(Observer2<? super T> observer) {
                        new SubscribeOnObservable<T>(upstream, scope).subscribeObserver(observer);
                    }
                };
            }
        };
    }

    public static StreamResult resolveScope(ThrowingSupplier provider) throws Exception {
        final StreamResult scope;
        try {
            scope = provider.get();
        } catch (final SequenceException e) {
            final Consumer<? super SequenceException> errorHandler = ObserverHolder.getObserver();
            // With no handler registered, the failure becomes an error result; with one, the
            // handler receives the exception and an empty result is returned instead.
            if (errorHandler == null) {
                return OperationResult.error(e);
            }
            errorHandler.accept(e);
            return OperationResult.empty();
        }
        return scope;
    }
}
