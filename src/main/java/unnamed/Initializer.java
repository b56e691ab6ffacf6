/*
 * Deprecated hook through which an implementation configures a GlideBuilder, given a Context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface Initializer {

    void initialize(@NonNull Context context, @NonNull GlideBuilder builder);
}
