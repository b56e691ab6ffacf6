package unnamed

import com.ixterio.billimport.login.vo.EmailLoginInfoVo

/**
 * Brings the answer of the mailbox verification page back to the running import, as
 * EbankImportManager does for a bank: FINISH sends the mailbox login (now with its code or
 * independent password) to the server again, CANCEL gives it up.
 */
object EmailLoginNotifier {

    /** Whether a mailbox login of the import is still going on. */
    fun setLoginRunning(running: Boolean) {
        EbankFlowManager.setImporting(running)
    }

    fun notifyLoginState(loginInfoVo: EmailLoginInfoVo, state: LoginState) {
        EbankImportManager.notifyResult(loginInfoVo, if (state == LoginState.FINISH) ImportResult.FINISH else ImportResult.CANCEL)
    }
}
