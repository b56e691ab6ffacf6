/*
 * Serializable summary of a bill import: success flag, import type, counts per kind, error text
 * and an account name list. mergeEbankImportResult folds another result into this one, adding the
 * bill counts, keeping the larger value of each card count and taking type, success and error from
 * the merged result.
 */
package com.ixterio.billimport.login.model

import androidx.compose.runtime.internal.StabilityInferred

import java.io.Serializable
import java.util.ArrayList

@StabilityInferred(parameters = 0)
class BillImportResult : Serializable {
    var isSuccess = false

    //导入类型，取值见 IMPORT_TYPE_*
    var importType = 0
    var importName: String? = null
    var billImportNumber = 0
    var cardImportNumber = 0
    var creditCardImportNumber = 0
    var savingCardImportNumber = 0
    var wechatCardImportNumber = 0
    var loanCardImportNumber = 0
    /**
     * Derived from the list size, so it always matches jdAccountNameList.
     */
    private val jdCardImportNumber: Int
        get() = jdAccountNameList.size
    private var mErrorMessage = ""
    var jdAccountNameList: MutableList<String?> = ArrayList()

    constructor() {
        mErrorMessage = ""
        jdAccountNameList = ArrayList()
    }

    /**
     * The error text given here is what errorMessage reports until setErrorMessage or a merge
     * replaces it.
     */
    constructor(isSuccess: Boolean, errorMessage: String) {
        this.isSuccess = isSuccess
        mErrorMessage = errorMessage
    }

    val errorMessage: String
        get() = mErrorMessage

    fun setErrorMessage(errorMessage: String) {
        mErrorMessage = errorMessage
    }

    fun generateCardMsg(): String {
        // Only the bill count appears; e.g. billImportNumber 3 gives 共导入3份账单.
        val summary = StringBuilder("共导入").append(billImportNumber).append("份账单")
        return summary.toString()
    }

    fun mergeEbankImportResult(beMergedBillBillImportResult: BillImportResult) {
        // Bills add up across merges while card counts keep the larger value, e.g. bills 2 and 3
        // give 5, and cards 4 and 1 give 4.
        billImportNumber += beMergedBillBillImportResult.billImportNumber
        cardImportNumber = Math.max(cardImportNumber, beMergedBillBillImportResult.cardImportNumber)
        creditCardImportNumber = Math.max(
            creditCardImportNumber,
            beMergedBillBillImportResult.creditCardImportNumber
        )
        savingCardImportNumber = Math.max(
            savingCardImportNumber,
            beMergedBillBillImportResult.savingCardImportNumber
        )
        loanCardImportNumber =
            Math.max(loanCardImportNumber, beMergedBillBillImportResult.loanCardImportNumber)
        wechatCardImportNumber =
            Math.max(wechatCardImportNumber, beMergedBillBillImportResult.wechatCardImportNumber)
        // Names are copied only while this list is empty, so the first non-empty list merged in
        // stays and later ones are ignored.
        if (jdAccountNameList.isEmpty()) {
            jdAccountNameList.addAll(beMergedBillBillImportResult.jdAccountNameList)
        }
        // The last merged result decides type, success and error, so merge order matters.
        importType = beMergedBillBillImportResult.importType
        isSuccess = beMergedBillBillImportResult.isSuccess
        mErrorMessage = beMergedBillBillImportResult.errorMessage
    }

    override fun toString(): String {
        return "BillImportResult{" +
                "billImportNumber=" + billImportNumber +
                ", cardImportNumber=" + cardImportNumber +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                ", isSuccess=" + isSuccess +
                ", importType=" + importType +
                ", importName=" + importName +
                '}'
    }

    companion object {
        private const val serialVersionUID = -4327118018850617887L
        /**
         * Values stored in importType.
         */
        const val IMPORT_TYPE_MANUAL = 4
        const val IMPORT_TYPE_EBANK = 1
        const val IMPORT_TYPE_EMAIL = 2
        const val IMPORT_TYPE_SMS = 3
        const val IMPORT_TYPE_EBANK_EMAIL = 5
        const val IMPORT_TYPE_NETLOAN = 6
    }
}
