package unnamed

import android.app.Activity
import android.os.Parcelable
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLogonVo
import com.ixterio.billimport.model.LoginType

/** The bill-mailbox login page: the mailbox address and its password (or client code). */
class MailLoginPresenter(activity: Activity, bankName: String, uiHolder: ImportUiHolder, loginType: LoginType) :
    LoginPresenter(activity, bankName, uiHolder, loginType) {

    override fun createLoginParam(values: Map<String, String>): Parcelable {
        return EmailLoginInfoVo(EmailLogonVo(values["loginName"].orEmpty(), values["password"].orEmpty()))
    }
}
