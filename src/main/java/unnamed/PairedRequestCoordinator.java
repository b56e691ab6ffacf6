/*
 * Pairs a full request with a thumbnail request and presents them to an optional parent as a
 * single ie2. The permission queries f, g and i first need the parent's consent, where a null
 * parent always consents, and then favour the full request. Other queries delegate to the full
 * request or combine both children with OR. Callbacks about the thumbnail never reach the parent.
 * setRequests must be called before the other methods, since both children start null and most
 * methods use them unchecked.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Coordinates a single pair of requests: a full request and a thumbnail request.
 */
public class PairedRequestCoordinator implements oe2, ie2 {
  @Nullable public final oe2 parent;
  public ie2 fullRequest;
  public ie2 thumbRequest;
  public boolean isStarted;

  @VisibleForTesting
  public PairedRequestCoordinator() {
    this(null /*parent*/);
  }

  public PairedRequestCoordinator(@Nullable oe2 parent) {
    this.parent = parent;
  }

  public void setRequests(ie2 fullRequest, ie2 thumbRequest) {
    this.fullRequest = fullRequest;
    this.thumbRequest = thumbRequest;
  }

  @Override
  public boolean f(ie2 request) {
    // Allowed for the full request, or for any request while the full request has not set its image.
    return canParentSetImage() && (request.equals(fullRequest) || !fullRequest.e());
  }

  @Override
  public void recycle() {
    fullRequest.recycle();
    thumbRequest.recycle();
  }

  public final boolean canParentSetImage() {
    return parent == null || parent.f(this);
  }

  @Override
  public boolean d() {
    return isParentAnyResourceSet() || e();
  }

  public final boolean isParentAnyResourceSet() {
    return parent != null && parent.d();
  }

  @Override
  public boolean e() {
    return fullRequest.e() || thumbRequest.e();
  }

  @Override
  public boolean i(ie2 request) {
    return canParentNotifyCleared() && request.equals(fullRequest);
  }

  public final boolean canParentNotifyCleared() {
    return parent == null || parent.i(this);
  }

  @Override
  public boolean c(ie2 o) {
    if (o instanceof PairedRequestCoordinator) {
      PairedRequestCoordinator other = (PairedRequestCoordinator) o;
      // Children are compared pairwise with c(), two null fields count as equal, and any argument
      // that isn't a PairedRequestCoordinator is unequal.
      return (fullRequest == null ? other.fullRequest == null
          : fullRequest.c(other.fullRequest)) && (thumbRequest == null ? other.thumbRequest
          == null : thumbRequest.c(other.thumbRequest));
    }
    return false;
  }

  @Override
  public boolean h() {
    return fullRequest.h();
  }

  @Override
  public void clear() {
    isStarted = false;
    thumbRequest.clear();
    fullRequest.clear();
  }

  @Override
  public boolean isRunning() {
    return fullRequest.isRunning();
  }

  @Override
  public boolean j() {
    return fullRequest.j();
  }

  @Override
  public void k() {
    isStarted = true;
    // The thumbnail is started only when fullRequest.l() is false and it isn't already running.
    // The full request is then started unless it is already running.
    if (!fullRequest.l() && !thumbRequest.isRunning()) {
      thumbRequest.k();
    }

    if (isStarted && !fullRequest.isRunning()) {
      fullRequest.k();
    }
  }

  @Override
  public boolean l() {
    return fullRequest.l() || thumbRequest.l();
  }

  @Override
  public boolean g(ie2 request) {
    // Only the full request qualifies, and only while neither the parent's d() nor either child's
    // e() is true.
    return canParentNotifyStatusChanged() && request.equals(fullRequest) && !d();
  }

  public final boolean canParentNotifyStatusChanged() {
    return parent == null || parent.g(this);
  }

  // Only the full request is reported to the parent.
  @Override
  public void a(ie2 request) {
    if (!request.equals(fullRequest)) {
      return;
    }

    if (parent != null) {
      parent.a(this);
    }
  }

  // The thumbnail request is ignored; otherwise the parent is notified and an unfinished thumbnail is cleared.
  @Override
  public void b(ie2 request) {
    if (request.equals(thumbRequest)) {
      return;
    }
    if (parent != null) {
      parent.b(this);
    }

    // Reached for any request other than the thumbnail, so a call for the full request also clears
    // the thumbnail unless thumbRequest.l() is true.
    if (!thumbRequest.l()) {
      thumbRequest.clear();
    }
  }
}
