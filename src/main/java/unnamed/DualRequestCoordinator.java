/*
 * Runs two requests in sequence under one optional parent coordinator. begin starts only the
 * primary. When a request other than the secondary reports through a, the secondary is started;
 * when the secondary reports, the parent is told. Status queries follow the primary until its
 * resource is set and follow the secondary after that, while isResourceSet needs both. The f, g
 * and i checks combine the parent's answer with matchesRequest, so the secondary is accepted only
 * once the primary has its resource.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class DualRequestCoordinator implements oe2, Request2 {
    /**
     * Both requests must be set through setRequests before any other call, since every method
     * dereferences them.
     */
    public Request2 primaryRequest;
    public Request2 secondaryRequest;
    @Nullable
    public final oe2 coordinator;

    public DualRequestCoordinator(@Nullable oe2 requestCoordinator) {
        this.coordinator = requestCoordinator;
    }


    public void setRequests(Request2 request2, Request2 requestPrimary) {
        this.primaryRequest = request2;
        this.secondaryRequest = requestPrimary;
    }

    @Override
    public void begin() {
        if (!this.primaryRequest.isRunning()) {
            this.primaryRequest.begin();
        }
    }

    @Override
    public boolean isFailed() {
        // Example: before the primary has a resource this reports the primary's failure;
        // afterwards it reports only the secondary's.
        Request2 request = this.primaryRequest.isResourceSet() ? this.secondaryRequest : this.primaryRequest;
        return request.isFailed();
    }

    @Override
    public void clear() {
        this.primaryRequest.clear();
        if (this.secondaryRequest.isRunning()) {
            this.secondaryRequest.clear();
        }
    }

    @Override
    public boolean isRunning() {
        Request2 request = this.primaryRequest.isResourceSet() ? this.secondaryRequest : this.primaryRequest;
        return request.isRunning();
    }

    @Override
    public boolean isComplete() {
        Request2 request = this.primaryRequest.isResourceSet() ? this.secondaryRequest : this.primaryRequest;
        return request.isComplete();
    }


    @Override
    public boolean isResourceSet() {
        return this.primaryRequest.isResourceSet() && this.secondaryRequest.isResourceSet();
    }

    @Override
    public boolean isCancelled() {
        Request2 request = this.primaryRequest.isResourceSet() ? this.secondaryRequest : this.primaryRequest;
        return request.isCancelled();
    }

    @Override
    public void recycle() {
        this.primaryRequest.recycle();
        this.secondaryRequest.recycle();
    }

    @Override
    public boolean isEquivalentTo(Request2 request) {
        if (request instanceof DualRequestCoordinator) {
            DualRequestCoordinator that = (DualRequestCoordinator) request;
            // Equivalence needs both pairs to match in order; any other Request2 type is never
            // equivalent.
            return this.primaryRequest.isEquivalentTo(that.primaryRequest) && this.secondaryRequest.isEquivalentTo(that.secondaryRequest);
        }
        return false;
    }

    @Override
    public boolean f(Request2 request2) {
        return this.parentCanSetImage() && matchesRequest(request2);
    }

    @Override
    public boolean g(Request2 request2) {
        return this.parentCanNotifyStatusChanged() && matchesRequest(request2);
    }

    @Override
    public boolean i(Request2 request2) {
        return this.parentCanNotifyCleared() && matchesRequest(request2);
    }

    public final boolean matchesRequest(Request2 request2) {
        // Example: the secondary matches only while primaryRequest.isResourceSet() is true; before
        // that, only the primary does.
        return request2.equals(this.primaryRequest) || this.primaryRequest.isResourceSet() && request2.equals(this.secondaryRequest);
    }

    public final boolean parentCanNotifyCleared() {
        return this.coordinator == null || this.coordinator.i(this);
    }

    public final boolean parentCanNotifyStatusChanged() {
        return this.coordinator == null || this.coordinator.g(this);
    }

    public final boolean parentCanSetImage() {
        return this.coordinator == null || this.coordinator.f(this);
    }

    public final boolean parentIsAnyResourceSet() {
        return this.coordinator != null && this.coordinator.d();
    }

    @Override
    public void a(Request2 request2) {
        if (!request2.equals(this.secondaryRequest)) {
            // start the secondary request unless it is the one that finished
            if (!this.secondaryRequest.isRunning()) {
                this.secondaryRequest.begin();
            }
        } else {
            // When the secondary itself reports, the event goes up to the parent with this
            // coordinator passed as the request.
            if (this.coordinator != null) {
                this.coordinator.a(this);
            }
        }
    }

    @Override
    public void b(Request2 request2) {
        if (this.coordinator != null) {
            this.coordinator.b(this);
        }
    }

    @Override
    public boolean d() {
        // True when the parent reports true, or when the request currently followed is complete.
        return this.parentIsAnyResourceSet() || this.isComplete();
    }
}
