package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.EmailLoginInfo
import com.ixterio.billimport.login.service.BillImportService
import com.ixterio.billimport.login.vo.BaseLoginInfoVo
import com.ixterio.billimport.login.vo.EbankLoginInfo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors

/**
 * Runs a bill import on the converge-bill server: hands it the run's logins, then asks for their
 * progress until every login is done, and tells the pages of ImportPageGuard (on the main thread)
 * each new step, each login the server refused or wants more of, and the end. A login waiting for
 * the user (a verification code) holds the run until EbankImportManager brings the user's answer.
 * The end is also sent as the app's event "newBillImportFinished", so the calendar and the card
 * pages reload.
 */
object ConvergeLoginManager {
    private const val TAG = "ConvergeLoginManager"
    private const val STEP_DONE = "导入成功"
    const val EVENT_IMPORT_FINISHED = "com.cymevik.aRepayment.newBillImportFinished"

    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "bill-import") }

    @Volatile
    private var running: Run? = null

    private class Run(val param: ConvergeLoginParam) {
        /** Last step told per login, so a step is told once. */
        val steps = HashMap<String, String>()
        /** Logins that are done, with what each brought in. */
        val done = LinkedHashMap<String, BillImportResult>()
        /** Logins waiting for the user. */
        val waiting = HashSet<String>()
        /** Logins the user filled in, to go back to the server. */
        val resubmit = ConcurrentLinkedQueue<BaseLoginInfoVo>()
        @Volatile
        var ended = false
        @Volatile
        var cancelled = false
        /** A newer import replaced this one: nothing more of it is told. */
        @Volatile
        var givenUp = false
        var loginErrorTold = false
    }

    /** Starts an import of the logins of [param]; an import still running is given up. */
    @JvmStatic
    fun startLogin(param: ConvergeLoginParam) {
        running?.let {
            it.givenUp = true
            it.ended = true
        }
        val run = Run(param)
        synchronized(this) { running = run }
        ImportLogger.d(TAG, "startLogin $param")
        worker.execute { runImport(run) }
    }

    /** Whether an import is running (its end not yet told). */
    @JvmStatic
    fun isImporting(): Boolean = running?.ended == false

    /** The user's answer for a login the server asked more of (see EbankImportManager). */
    internal fun onUserAnswer(vo: BaseLoginInfoVo, result: ImportResult) {
        val run = running ?: return
        val key = keyOf(vo)
        synchronized(run) {
            if (run.ended || !run.waiting.contains(key)) return
            when (result) {
                ImportResult.FINISH -> run.resubmit.add(vo)
                ImportResult.CANCEL -> run.cancelled = true
                ImportResult.FAILED -> run.done[key] = BillImportResult(false, "导入失败")
            }
            run.waiting.remove(key)
        }
    }

    private fun runImport(run: Run) {
        val param = run.param
        try {
            val answer = BillImportService.getInstance().submitLogins(
                BillImportService.LoginsRequest(param.sessionId, param.type, entriesOf(param.ebankInfo + param.emailInfo))
            )
            val sessionId = answer.data?.sessionId
            if (!answer.isSuccess || sessionId.isNullOrEmpty()) {
                val message = answer.message ?: "导入失败"
                end(run, false, message, BillImportResult(false, message))
                return
            }
            param.sessionId = sessionId
            val total = param.ebankInfo.size + param.emailInfo.size
            while (!run.ended) {
                Thread.sleep(BillImportConfig.progressPollMillis)
                if (run.ended) return
                if (run.cancelled) {
                    cancelOnServer(run)
                    end(run, false, "导入取消", BillImportResult(false, "导入取消"))
                    return
                }
                val again = generateSequence { run.resubmit.poll() }.toList()
                if (again.isNotEmpty()) {
                    BillImportService.getInstance().submitLogins(
                        BillImportService.LoginsRequest(param.sessionId, param.type, entriesOf(again))
                    )
                }
                val progress = BillImportService.getInstance().queryProgress(param.sessionId)
                if (!progress.isSuccess) {
                    val message = progress.message ?: "导入失败"
                    end(run, false, message, BillImportResult(false, message))
                    return
                }
                progress.data.orEmpty().forEach { onTask(run, it) }
                val finished = synchronized(run) { run.done.size >= total }
                if (finished) {
                    val results = synchronized(run) { run.done.values.toList() }
                    val result = BillImportResult()
                    results.forEach { result.mergeEbankImportResult(it) }
                    result.isSuccess = results.any { it.isSuccess }
                    if (result.isSuccess) result.setErrorMessage("")
                    end(run, result.isSuccess, if (result.isSuccess) "导入成功" else result.errorMessage, result)
                }
            }
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        } catch (e: Exception) {
            ImportLogger.error(TAG, e)
            end(run, false, "网络异常，请稍后重试", BillImportResult(false, "网络异常，请稍后重试"))
        }
    }

    /** Sorts one login's answer: a new step, a login the server wants more of, a refusal. */
    private fun onTask(run: Run, task: BillImportService.LoginTask) {
        val info = loginInfoOf(run.param, task)
        val key = info.getIdentify()
        synchronized(run) {
            // A login the user just answered waits for its next answer, sent with the user's input.
            if (run.done.containsKey(key) || run.waiting.contains(key) || run.resubmit.any { keyOf(it) == key }) return
        }
        val step = task.step.orEmpty()
        when {
            task.code == "0" -> {
                if (step.isNotEmpty() && run.steps[key] != step) {
                    run.steps[key] = step
                    post(run) {
                        ImportPageGuard.loginListeners().forEach { it.onImportStepChanged(key, step) }
                        ImportPageGuard.importListeners().forEach { it.onProgressStep(key, step) }
                    }
                }
                if (step == STEP_DONE) {
                    val result = BillImportResult(true, "")
                    result.importType = if (info is EmailLoginInfo) BillImportResult.IMPORT_TYPE_EMAIL else BillImportResult.IMPORT_TYPE_EBANK
                    result.billImportNumber = task.billCount
                    result.cardImportNumber = task.cardCount
                    synchronized(run) { run.done[key] = result }
                }
            }
            info.isNeedMoreVerifyCode && ImportPageGuard.loginListeners().isNotEmpty() -> {
                synchronized(run) { run.waiting.add(key) }
                post(run) {
                    ImportPageGuard.loginListeners().forEach { it.onLoginFail(run.param, info) }
                    ImportPageGuard.importListeners().forEach { it.onLoginInfoReady(run.param, info) }
                }
            }
            else -> {
                // A refusal, or a request for more that no login page is there to ask the user.
                synchronized(run) {
                    run.done[key] = BillImportResult(false, info.msg)
                    run.loginErrorTold = true
                }
                post(run) {
                    ImportPageGuard.loginListeners().forEach { it.onLoginFail(run.param, info) }
                    ImportPageGuard.importListeners().forEach { it.onLoginError(run.param, info) }
                }
            }
        }
    }

    private fun end(run: Run, success: Boolean, message: String, result: BillImportResult) {
        synchronized(run) {
            if (run.ended) return
            run.ended = true
        }
        synchronized(this) { if (running === run) running = null }
        ImportLogger.i(TAG, "import finished $success $message $result")
        mainHandler.post {
            val param = run.param
            ImportPageGuard.resultListeners().forEach { it.onImportFinished(success, message, result, param) }
            ImportPageGuard.importListeners().forEach { it.onImportFinished(success, message, result, param) }
            if (!run.loginErrorTold) {
                ImportPageGuard.importListeners().forEach { it.onLoginResult(success, message, result, param) }
            }
            EventBus.sendEvent(EVENT_IMPORT_FINISHED, Bundle().apply {
                putBoolean("keySuccess", success)
                putString("keyMessage", message)
                putInt("keyBillNumber", result.billImportNumber)
                putParcelable("keyLoginParam", param)
            })
            ImportFlowManager.onImportEnded(success, message, result)
        }
    }

    private fun cancelOnServer(run: Run) {
        try {
            BillImportService.getInstance().cancel(run.param.sessionId)
        } catch (e: Exception) {
            ImportLogger.error(TAG, e)
        }
    }

    /** Tells the pages on the main thread, unless a newer import replaced this one meanwhile. */
    private fun post(run: Run, action: () -> Unit) {
        mainHandler.post { if (!run.givenUp) action() }
    }

    private fun entriesOf(vos: List<BaseLoginInfoVo>): List<BillImportService.LoginEntry> = vos.map { vo ->
        when (vo) {
            is EbankLoginInfoVo -> vo.getLogon2().let {
                BillImportService.LoginEntry(it.loginName.orEmpty(), it.bankCode, vo.entryId, vo.logon, it.verifyType, it.verifyCode)
            }
            is EmailLoginInfoVo -> vo.getLogon2().let {
                BillImportService.LoginEntry(it.loginName.orEmpty(), "", 0, vo.logon, it.verifyType, it.verifyCode)
            }
            else -> throw IllegalArgumentException("unknown login $vo")
        }
    }

    private fun keyOf(vo: BaseLoginInfoVo): String = when (vo) {
        is EbankLoginInfoVo -> vo.getLogon2().let { it.bankCode + it.loginName.orEmpty() }
        is EmailLoginInfoVo -> vo.getLogon2().loginName.orEmpty()
        else -> ""
    }

    private fun loginInfoOf(param: ConvergeLoginParam, task: BillImportService.LoginTask): BaseLoginInfo {
        val info = if (param.type == 1) {
            EmailLoginInfo()
        } else {
            EbankLoginInfo().apply { bankCode = task.bankCode.orEmpty() }
        }
        info.loginName = task.loginName.orEmpty()
        info.code = task.code.orEmpty()
        info.msg = task.msg.orEmpty()
        return info
    }
}
