package unnamed

import androidx.fragment.app.Fragment
import com.ixterio.billimport.model.BankModel
import com.ixterio.billimport.model.LoginType
import com.ixterio.billimport.model.isDeleted

/**
 * What the import login screen shows for one bank or the bill mailbox: one tab (login page) per
 * login type the bank offers, the tab it opens on, and whether the bank can be imported at all.
 */
abstract class AbsLoginPageParam(protected val bank: BankModel) {

    /** The bank's login types, without the deleted ones. */
    protected val loginTypes: List<LoginType> = bank.loginTypes.filter { !it.isDeleted }

    fun getTabTitles(): List<String> = loginTypes.map { it.title }

    /** The login pages, one per tab. */
    abstract fun createFragments(showMainGuide: Boolean): List<Fragment>

    /** The first login type that is not switched off (else the first one). */
    fun getDefaultTabIndex(): Int = loginTypes.indexOfFirst { !it.disable }.coerceAtLeast(0)

    /** A bank switched off, or one with no login type left, can't be imported. */
    fun isUnsupported(): Boolean = bank.disable || loginTypes.isEmpty()

    fun getUnsupportedTip(): String = bank.disableReason.ifEmpty { "暂不支持导入${bank.bankName}" }
}
