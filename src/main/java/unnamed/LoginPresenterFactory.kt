package unnamed

import android.app.Activity
import com.ixterio.billimport.model.LoginType

/** The presenter of an import login page by import mode: 1 a mailbox, 2 an e-bank. */
object LoginPresenterFactory {

    @JvmStatic
    fun create(activity: Activity, importMode: Int, bankName: String, uiHolder: ImportUiHolder, loginType: LoginType): LoginPresenter? {
        return when (importMode) {
            1 -> MailLoginPresenter(activity, bankName, uiHolder, loginType)
            2 -> EbankLoginPresenter(activity, bankName, uiHolder, loginType)
            else -> null
        }
    }
}
