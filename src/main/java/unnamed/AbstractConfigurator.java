package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class AbstractConfigurator implements AuthCallback{
	/**
	 * A no-op by default, so subclasses override this only when they need it.
	 */
	@Override
	public void onAuthResult(@NonNull Context context, @NonNull ImageLoader loader, @NonNull ComponentRegistry registry) {

	}
}
