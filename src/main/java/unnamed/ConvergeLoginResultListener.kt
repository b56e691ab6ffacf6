package unnamed

import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.ConvergeLoginParam

/**
 * The login page's side of a running import: each step of a login and a login the server did not
 * let through (refused, or waiting for a verification code). Calls come on the main thread.
 */
interface ConvergeLoginResultListener {

    fun onLoginFail(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo)

    fun onImportStepChanged(loginIdentify: String, importStep: String)
}
