package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Called once the image loader is built, with the loader and the registry, so a module can add or
 * replace its components.
 */
public interface AuthCallback {

    void onAuthResult(@NonNull Context context, @NonNull Glide loader, @NonNull ComponentRegistry registry);
}
