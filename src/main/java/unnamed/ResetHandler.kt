package unnamed

import android.content.Context

/**
 * The home repay sheet's refresh (MainVM.Event.Reset, sent for the sheet's "刷新账单" item, as the card
 * detail's NavRefresh is): a new bill is brought in from the
 * add-bill home, where the bill's import or entry starts.
 */
object ResetHandler {

    fun reset(context: Context) {
        AppRouter.openAddBillHome(context)
    }
}
