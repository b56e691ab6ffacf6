package unnamed

import com.cymevik.aRepayment.R
import com.google.gson.Gson
import com.ixterio.billimport.model.BankModel
import com.ixterio.billimport.model.BankState
import com.ixterio.billimport.model.InputModel
import java.net.URLEncoder

/**
 * The bill-import pages' parameters as they go into statistics.
 */
object ParamEncoder {

    /**
     * The banks (and the bill mailbox, code "Email") the import can log in to, with their login
     * types and input fields: the import's bank list (res/raw/billimport_bank_config), read once.
     */
    private val bankState: BankState by lazy {
        AppContext.getContext().resources.openRawResource(R.raw.billimport_bank_config).reader(Charsets.UTF_8).use {
            Gson().fromJson(it, BankState::class.java)
        } ?: BankState.buildEmptyState()
    }

    /** The bank of that name, or null when the import does not know it. */
    @JvmStatic
    fun getBank(bankName: String): BankModel? = bankState.banks.firstOrNull { it.bankName == bankName }

    /** The name of the bank with that code ("Email" is the bill mailbox), or "" for an unknown code. */
    @JvmStatic
    fun getBankName(bankCode: String): String = bankState.banks.firstOrNull { it.bankCode == bankCode }?.bankName ?: ""

    /** The input fields of a bank's login type (entry id), or null when there is no such login. */
    @JvmStatic
    fun getInputModels(bankName: String, entryId: Int): List<InputModel>? =
        getBank(bankName)?.loginTypes?.firstOrNull { it.entryId == entryId }?.inputs

    /** Ping An's one-account login, which is imported under its own name, not as a bank. */
    @JvmStatic
    fun isPingAnOneAccount(bankName: String): Boolean = bankName == "平安一账通"

    @JvmStatic
    fun isTaobaoOrAlipay(bankName: String): Boolean =
        bankName == "淘宝/支付宝" || bankName == "淘宝" || bankName == "支付宝"

    /** A bank name (or any text) URL-encoded as UTF-8, e.g. "招商银行" -> "%E6%8B%9B...". */
    @JvmStatic
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    /**
     * A card issuer imported under its card's own name (e.g. "招商银行信用卡"): its import step
     * reads "正在获取<name>卡片信息" instead of "正在获取银行卡信息".
     */
    @JvmStatic
    fun isCardNamedBank(importName: String?): Boolean =
        importName != null && importName.endsWith("信用卡")

    /**
     * A platform that is no bank and no mailbox (e.g. "京东", "淘宝/支付宝"): its accounts are
     * named after it in the import steps too.
     */
    @JvmStatic
    fun isCardNamedPlatform(importName: String?): Boolean =
        !importName.isNullOrEmpty() && !importName.contains("银行") && !importName.contains("邮箱")
}

