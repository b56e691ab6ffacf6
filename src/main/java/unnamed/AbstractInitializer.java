/*
 * Base for Glide initializers that does nothing in initialize and always reports itself available;
 * subclasses override either method as needed.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class AbstractInitializer extends AbstractConfigurator implements Initializer {
    @Override
    public void initialize(@NonNull Context context, @NonNull GlideBuilder builder) {}

    public boolean isAvailable() {
        return true;
    }
}
