package unnamed

import android.app.Activity

/**
 * Page navigation of the bill-import screens.
 */
object ActivityNavigator {

    /**
     * Back leaves the page.
     */
    @JvmStatic
    fun goBack(activity: Activity) {
        activity.finish()
    }
}
