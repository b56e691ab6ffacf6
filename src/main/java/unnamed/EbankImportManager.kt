package unnamed

import com.ixterio.billimport.login.vo.BaseLoginInfoVo

/**
 * Brings the user's answer of a second-verification page back to the running import: FINISH sends
 * the login, now with the code or corrected fields in its logon, to the server again; CANCEL gives
 * the import up; FAILED ends that login as failed.
 */
object EbankImportManager {

    @JvmStatic
    fun notifyResult(loginInfoVo: BaseLoginInfoVo, result: ImportResult) {
        ConvergeLoginManager.onUserAnswer(loginInfoVo, result)
    }
}
