/*
 * Builds the app-level image loader module by forwarding initialization, the auth-result hook and
 * availability to one OkHttpGlideModule instance. It declares an empty set of supported types and
 * hands out a new PresenterFactory for custom binding.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cymevik.repayment.base.glide.OkHttpGlideModule;

import java.util.Collections;
import java.util.Set;

public final class GeneratedGlideModule extends AbstractProvider {
    public final OkHttpGlideModule okHttpModule = new OkHttpGlideModule();

    public GeneratedGlideModule() {
        // The discovery message is logged only when the "Glide" tag is enabled at DEBUG level.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d(
                    "Glide",
                    "Discovered AppGlideModule from annotation: com.cymevik.repayment.base.glide.OkHttpGlideModule");
        }
    }

    @Override
    public void initialize(
            @NonNull Context context, @NonNull ImageLoaderBuilder builder) {
        okHttpModule.initialize(context, builder);
    }

    @Override
    public void onAuthResult(@NonNull Context context, @NonNull ImageLoader imageLoader,
                             @NonNull AccessResult accessResult) {
        okHttpModule.onAuthResult(context, imageLoader, accessResult);
    }

    @Override
    public boolean isAvailable() {
        return okHttpModule.isAvailable();
    }

    @Override
    @NonNull
    public Set<Class<?>> getSupportedTypes() {
        return Collections.emptySet();
    }

    @Override
    @NonNull
    public PresenterFactory getCustomBinding() {
        // A new factory is created on each call; none is cached.
        return new PresenterFactory();
    }
}
