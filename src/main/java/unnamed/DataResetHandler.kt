package unnamed

import android.content.Context

/**
 * After all data is cleared the app starts again from its launcher page, as on a first start.
 */
object DataResetHandler {
    fun onReset(context: Context) {
        AppRestarter.restart(context)
    }
}
