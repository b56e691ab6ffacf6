package unnamed

import android.content.Context
import com.ixterio.billimport.ui.ImportLoginActivity

/**
 * Starts the bill imports: from a mailbox, or from an e-banking site.
 */
object Navigator {

    /**
     * source names the entry the import was started from; the mailbox is picked on the page.
     */
    @JvmStatic
    fun startEmailImport(context: Context, source: String?) {
        ImportLoginActivity.launchEmailImport(context)
    }

    @JvmStatic
    fun startMailImport(context: Context, flags: Int) {
        ImportLoginActivity.launchEmailImport(context, flags)
    }

    @JvmStatic
    fun startEbankImport(context: Context, bankCode: String, flags: Int, showGuide: Boolean) {
        ImportLoginActivity.launchBankImport(context, bankCode, showGuide, flags)
    }
}
