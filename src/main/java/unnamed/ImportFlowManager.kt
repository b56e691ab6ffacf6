package unnamed

import com.ixterio.billimport.login.model.BillImportResult

/**
 * The import flow around the pages: a new import starts with a clean flow; when the user leaves
 * the progress page ("离开本页面不影响导入进度") the import goes on, and its outcome is told by a
 * toast when it ends, as no page is there to show it.
 */
object ImportFlowManager {

    @Volatile
    private var progressPageClosed = false

    /** Called before a new import is started from the login page. */
    @JvmStatic
    fun prepare() {
        progressPageClosed = false
    }

    /** The user left the progress page while the import runs. */
    @JvmStatic
    fun onProgressPageClosed() {
        if (ConvergeLoginManager.isImporting()) {
            progressPageClosed = true
        }
    }

    internal fun onImportEnded(success: Boolean, message: String, result: BillImportResult) {
        if (!progressPageClosed) return
        progressPageClosed = false
        if (message == "导入取消") return
        val text = when {
            !success -> "账单导入失败，暂时无法获取新账单，请重试"
            result.billImportNumber > 0 -> "账单导入成功，共导入${result.billImportNumber}份账单"
            else -> "账单导入完成，共导入0份账单，请稍后重试"
        }
        ToastUtil.show(text)
    }
}
