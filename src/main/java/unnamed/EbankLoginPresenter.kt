package unnamed

import android.app.Activity
import android.os.Parcelable
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EbankLogonVo
import com.ixterio.billimport.model.LoginType

/**
 * An e-bank login page: the login name (card number, id card number, user name or phone number,
 * as the login type asks) and password go to the bank's import entry of the login type.
 */
class EbankLoginPresenter(activity: Activity, bankName: String, uiHolder: ImportUiHolder, loginType: LoginType) :
    LoginPresenter(activity, bankName, uiHolder, loginType) {

    override fun createLoginParam(values: Map<String, String>): Parcelable {
        val loginName = values["loginName"] ?: values["phoneNumber"] ?: values["idCardNumber"].orEmpty()
        val bankCode = ParamEncoder.getBank(bankName)?.bankCode.orEmpty()
        val logonVo = EbankLogonVo(loginName, values["password"].orEmpty(), bankCode)
        logonVo.phoneNum = values["phoneNumber"].orEmpty()
        logonVo.idCardNum = values["idCardNumber"].orEmpty()
        return EbankLoginInfoVo(logonVo, loginType.entryId)
    }
}
