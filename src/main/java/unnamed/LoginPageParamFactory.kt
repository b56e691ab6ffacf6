package unnamed

import androidx.fragment.app.Fragment
import com.ixterio.billimport.model.BankModel
import com.ixterio.billimport.ui.ImportLoginFragment

/**
 * The login screen's pages for an import mode (1 the bill mailbox, 2 an e-bank) and bank name;
 * null for an unknown mode or a bank the import does not know.
 */
object LoginPageParamFactory {

    @JvmStatic
    fun create(importMode: Int, bankName: String): AbsLoginPageParam? {
        val bank = ParamEncoder.getBank(bankName) ?: return null
        return when (importMode) {
            1 -> MailLoginPageParam(bank)
            2 -> EbankLoginPageParam(bank)
            else -> null
        }
    }

    private class MailLoginPageParam(bank: BankModel) : AbsLoginPageParam(bank) {
        override fun createFragments(showMainGuide: Boolean): List<Fragment> =
            loginTypes.map { ImportLoginFragment.newMailInstance(it) }
    }

    /** With showMainGuide, each e-bank page offers the mailbox import as well. */
    private class EbankLoginPageParam(bank: BankModel) : AbsLoginPageParam(bank) {
        override fun createFragments(showMainGuide: Boolean): List<Fragment> =
            loginTypes.map { ImportLoginFragment.newInstance(bank.bankName, it, showMainGuide) }
    }
}
