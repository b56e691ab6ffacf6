package unnamed

import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam

/**
 * A page that shows a running import (the progress pages): it hears each step the server reports,
 * the logins that need more from the user, and the end of the import. Calls come on the main
 * thread, from ConvergeLoginManager through ImportPageGuard.
 */
interface ImportListener {

    /** The server moved the login [loginIdentify] to [progressStep], e.g. "登录成功". */
    fun onProgressStep(loginIdentify: String, progressStep: String)

    /** The server asks more of a login (a code, a corrected field) before it goes on. */
    fun onLoginInfoReady(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo)

    /** The import ended: whether it brought bills in, its message and what it brought. */
    fun onImportFinished(success: Boolean, message: String, billImportResult: BillImportResult, loginParam: ConvergeLoginParam)

    /** A login was refused, so the import ends without reaching the bills. */
    fun onLoginError(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo) {}

    /** The import ended after its logins went through; it comes after onImportFinished. */
    fun onLoginResult(success: Boolean, message: String, billImportResult: BillImportResult, loginParam: ConvergeLoginParam) {}
}
