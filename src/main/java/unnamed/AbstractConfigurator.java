/*
 * Supplies an empty default for onAuthResult, so subclasses of this AuthCallback override it only
 * when they need the Glide setup hook.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public abstract class AbstractConfigurator implements AuthCallback{
	@Override
	public void onAuthResult(@NonNull Context context, @NonNull Glide loader, @NonNull ComponentRegistry registry) {

	}
}
