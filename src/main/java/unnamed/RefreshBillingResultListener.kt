package unnamed

import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam

/**
 * Hears the end of a bill import (refresh) run, on the main thread. [isOutAccount] is whether the
 * run brought bills in.
 */
interface RefreshBillingResultListener {

    fun onImportFinished(isOutAccount: Boolean, message: String, billImportResult: BillImportResult, loginParam: ConvergeLoginParam)
}
