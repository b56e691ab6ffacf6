/*
 * Reads the use-case event callback option from a CameraX UseCaseEventConfig, either requiring it
 * or accepting a fallback.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.UseCase;
import androidx.camera.core.internal.UseCaseEventConfig;

/** Util class for common ways to retrieve {@link androidx.camera.core.UseCase.EventCallback}. */
public final class UseCaseCallbacks {

  @NonNull
  public static UseCase.EventCallback getEventCallback(UseCaseEventConfig useCaseEventConfig) {
    return useCaseEventConfig.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK);
  }

  @Nullable
  public static UseCase.EventCallback getEventCallbackOr(UseCaseEventConfig useCaseEventConfig,
      @Nullable UseCase.EventCallback valueIfMissing) {

    // Returns valueIfMissing, which may be null, when the config has no callback set.
    return useCaseEventConfig.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK, valueIfMissing);
  }
}
