/*
 * Opens a URL through the operating system by looking for an activity that views its uri and
 * starting it. Callers obtain the processor through process, which keeps a single shared instance.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager

/**
 * 默认处理，完全通过操作系统实现
 */
class DefaultSchemeProcessor(url: String) : BaseSchemeProcessor(url) {
    companion object {
        private lateinit var INSTANCE: DefaultSchemeProcessor

        /**
         * The instance is created only on the first call; later calls overwrite url on that same
         * object, so all callers share one processor.
         */
        fun process(url: String): DefaultSchemeProcessor {
            if (!::INSTANCE.isInitialized) {
                INSTANCE = DefaultSchemeProcessor(url)
            }
            INSTANCE.url = url
            return INSTANCE
        }
    }

    override fun isHandledInternally(): Boolean {
        // With no view there is no context to query or start from, so the URL counts as not
        // handled.
        val view = viewReference.get()
        return if (view == null) {
            false
        } else {
            val pm = view.context.packageManager
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (activities.isNotEmpty()) {
                try {
                    // NEW_TASK lets startActivity work when the view's context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    view.context.startActivity(intent)
                    return true
                } catch (e: Exception) {
                    // A failed launch is logged and reported as not handled.
                    TLogger.logErrorThrowable("H5协议", "base", "DefaultSchemeProcessor", e)
                    false
                }
            } else false
        }
    }
}
