package unnamed

import android.content.Context

/** After messages were read or deleted: tells what shows the app's data outside its pages (widgets) to reload. */
object DataSyncUtil {
    @JvmStatic
    fun sync(context: Context) {
        EventBus.sendEvent(AppEvent.EVENT_WIDGET_UPDATE)
    }
}
