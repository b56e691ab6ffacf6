/*
 * Value holder whose build method creates a new ImageRequestManager on every call, from the given
 * image loader, result listener, default request options and context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public final class PresenterFactory implements ValueProvider.ValueHolder {
  public PresenterFactory() {}

  @Override
  @NonNull
  public RequestManager build(@NonNull ImageLoader imageLoader, @NonNull ResultListener imageViewTargetFactory, @NonNull RequestOptionsProvider defaultRequestOptionsProvider, @NonNull Context context) {
    return new ImageRequestManager(imageLoader, imageViewTargetFactory, defaultRequestOptionsProvider, context);
  }
}
