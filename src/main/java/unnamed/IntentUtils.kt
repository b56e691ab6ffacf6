package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

object IntentUtils {
    /**
     * An intent for the activity class. Started from a context that is no activity (the app's, when
     * the app comes back to the foreground), it needs a task of its own.
     */
    @JvmStatic
    fun createIntent(context: Context, cls: Class<*>): Intent {
        val intent = Intent(context, cls)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }
}
