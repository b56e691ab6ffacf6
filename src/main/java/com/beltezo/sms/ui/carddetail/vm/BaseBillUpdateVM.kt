/*
 * Provides a base view model for card detail screens that can refresh a credit card or change a
 * bill on the server. Subclasses supply onCardDataReady and onBillUpdated. This class calls them
 * when a refresh needs no login, or when a bill update succeeds. Every bill change goes through
 * one shared Mutex, using the bill object as the lock owner. A repeat request for a bill already
 * in flight is dropped, while a request for a different bill suspends until the lock is released.
 * Server calls run on the IO dispatcher, and every outcome is reported by a toast.
 */
package com.beltezo.sms.ui.carddetail.vm

import com.fenritra.base.model.api.BaseViewModel
import com.beltezo.core.web.api.model.response.BaseBillVo
import com.beltezo.core.web.api.model.response.NewCardVo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.login.model.ConvergeLoginParam
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import unnamed.AppLog
import unnamed.BillApi
import unnamed.BillRefreshNotifier
import unnamed.BillRequest
import unnamed.BillUpdateParam
import unnamed.LoginInfoManager
import unnamed.Navigator
import unnamed.RequestConfig
import unnamed.StatisticsHelper
import unnamed.ToastUtil

abstract class BaseBillUpdateVM : BaseViewModel() {
    /**
     * Shared by updateBill and updateBillMoney for all bills, so at most one bill update runs at a
     * time in this view model.
     */
    val mutex = Mutex()

    /**
     * Called only by refreshOrImportData, and only when no converge login was started for the
     * card.
     */
    abstract fun onCardDataReady(cardVo: NewCardVo)
    /**
     * Called after a successful server update, or after onCardDataReady in a refresh that started
     * no login.
     */
    abstract fun onBillUpdated()

    /**
     * 刷新或导入新数据
     */
    fun refreshOrImportData(cardVo: NewCardVo) {
        if (!cardVo.isCreditCard) {
            ToastUtil.show("卡片不支持该操作")
            return
        }
        // These checks happen before launching, so a refresh is refused while converge tasks are
        // queued or still running.
        val convergeCreditTasks = LoginInfoManager.convergeCreditTasks.value
        val isConvergeCardTasksExecuting = LoginInfoManager.isConvergeCardTasksExecuting.value
        if (convergeCreditTasks.isNotEmpty() || isConvergeCardTasksExecuting) {
            ToastUtil.show("后台正在为您导入帐单中,请稍后再操作.")
            return
        }
        launch({
            // Stays false when the card has no task id or its login info is neither login type, so
            // the code falls through to the local reload.
            var launchRequiredTask = false
            val taskId = LoginInfoManager.getTaskId("${cardVo.cardId}")
            if (taskId.isNotEmpty()) {
                when (val loginInfoVo = LoginInfoManager.getLoginInfo(taskId)) {
                    is EbankLoginInfoVo -> {
                        val convergeLoginParam = ConvergeLoginParam()
                        // The ebank branch sends type 2 and the email branch sends type 1; each
                        // passes only its own login info.
                        convergeLoginParam.type = 2
                        convergeLoginParam.ebankInfo.add(loginInfoVo)
                        Navigator.startConvergeLogin(convergeLoginParam)
                        launchRequiredTask = true
                    }
                    is EmailLoginInfoVo -> {
                        val convergeLoginParam = ConvergeLoginParam()
                        convergeLoginParam.type = 1
                        convergeLoginParam.emailInfo.add(loginInfoVo)
                        Navigator.startConvergeLogin(convergeLoginParam)
                        launchRequiredTask = true
                    }
                }
            }
            if (!launchRequiredTask) {
                onCardDataReady(cardVo)
                onBillUpdated()
            }
        }, onError = {
            ToastUtil.show("抱歉,遇到了错误,请稍后再操作.")
            AppLog.logException("CardDetail", "MyMoneySms", "BaseRepayVM", it)
        })
    }

    fun setBillStatus(billStatus: Int?, billVo: BaseBillVo) {
        if (billStatus == null) {
            return
        }
        val billStatusUpdateSuccessMsg = "设置成功"
        // The fourth argument is 0 here and 1 in saveRepayAll. No follow-up refresh is passed
        // here.
        updateBill(billVo, {
            BillUpdateParam(
                billVo.billId ?: 0L,
                billStatus,
                billVo.bankAccountId,
                0
            )
        }, null, billStatusUpdateSuccessMsg)
    }

    /**
     * 部分还款
     */
    fun savePartRepay(billStatus: Int?, billVo: BaseBillVo, money: String) {
        if (billStatus == null) {
            return
        }

        val billStatusUpdateSuccessMsg = "设置成功"
        updateBill(billVo, {
            // BigDecimal(money) is evaluated inside the launched block, so text such as "12a"
            // throws there. The error goes to onError, which releases the lock and shows the
            // failure toast.
            BillUpdateParam(
                billVo.billId ?: 0L,
                billStatus,
                billVo.bankAccountId,
                repaymentAmount = BigDecimal(money)
            )
        }, {
            // Waits 500 ms before notifying other listeners to refresh.
            delay(500)
            BillRefreshNotifier.notifyRefresh()
        }, billStatusUpdateSuccessMsg)
    }

    /**
     * 全部还款
     */
    fun saveRepayAll(billStatus: Int?, billVo: BaseBillVo) {
        if (billStatus == null) {
            return
        }

        val billStatusUpdateSuccessMsg = "恭喜您！已还清本期账单"
        updateBill(billVo, {
            BillUpdateParam(
                billVo.billId ?: 0L,
                billStatus,
                billVo.bankAccountId,
                1
            )
        }, {
            delay(500)
            BillRefreshNotifier.notifyRefresh()
        }, billStatusUpdateSuccessMsg)
    }

    /**
     * buildParam is invoked only after billId has been checked for null, so its billId ?: 0L
     * fallback is never used here.
     */
    fun updateBill(
        billVo: BaseBillVo,
        buildParam: () -> BillUpdateParam,
        doAfterSuccess: (suspend () -> Unit)? = null,
        billStatusUpdateSuccessMsg: String,
    ) {
        // Replaced by the server's message when one is returned, and also shown by onError.
        var billStatusUpdateFailedMsg = "设置失败，请稍后重试"
        launch({
            // A bill whose own update is still running is ignored. Without this check, lock with
            // the same owner would throw IllegalStateException.
            if (mutex.holdsLock(billVo)) {
                return@launch
            }
            // Suspends while a different bill holds the lock.
            mutex.lock(billVo)
            if (billVo.billId == null) {
                ToastUtil.show("参数错误，请稍后重试")
            } else {
                val result = withContext(Dispatchers.IO) {
                    BillApi.create().updateBill(
                        BillRequest(
                            RequestConfig.defaultConfig(),
                            buildParam.invoke()
                        )
                    )
                }
                if (result.isSuccess) {
                    StatisticsHelper.sendEvent("com.beltezo.sms.billUpdateSuccess")
                    ToastUtil.show(billStatusUpdateSuccessMsg)
                    onBillUpdated()
                } else {
                    val message = result.message
                    if (!message.isNullOrEmpty()) {
                        billStatusUpdateFailedMsg = message
                    }
                    ToastUtil.show(billStatusUpdateFailedMsg)
                }
            }
            // Runs whether the update succeeded, failed, or was skipped for a null billId, and it
            // runs before the lock is released.
            doAfterSuccess?.invoke()
            mutex.unlock(billVo)
        }, onError = {
            mutex.unlock(billVo)
            ToastUtil.show(billStatusUpdateFailedMsg)
            AppLog.logException("CardDetail", "MyMoneySms", "BaseRepayVM", it)
        })
    }

    /**
     * 更新账单金额
     */
    fun updateBillMoney(
        billStatus: Int?,
        billVo: BaseBillVo,
        money: BigDecimal
    ) {
        // A null status drops the request before any toast or lock.
        if (billStatus == null) {
            return
        }
        val billStatusUpdateSuccessMsg = "设置成功"
        var billStatusUpdateFailedMsg = "设置失败，请稍后重试"
        launch({
            if (mutex.holdsLock(billVo)) {
                return@launch
            } else {
                mutex.lock(billVo)
                if (billVo.billId == null) {
                    ToastUtil.show("参数错误，请稍后重试")
                } else {
                    // Builds the param directly with billActualMoney instead of taking a builder.
                    // billId!! is safe here because of the null check above.
                    val param = BillUpdateParam(
                        billVo.billId!!,
                        billStatus,
                        billVo.bankAccountId,
                        billActualMoney = money
                    )
                    val result = withContext(Dispatchers.IO) {
                        BillApi.create().updateBill(
                            BillRequest(
                                RequestConfig.defaultConfig(),
                                param
                            )
                        )
                    }
                    if (result.isSuccess) {
                        StatisticsHelper.sendEvent("com.beltezo.sms.billUpdateSuccess")
                        ToastUtil.show(billStatusUpdateSuccessMsg)
                        onBillUpdated()
                    } else {
                        val message = result.message
                        if (!message.isNullOrEmpty()) {
                            billStatusUpdateFailedMsg = message
                        }
                        ToastUtil.show(billStatusUpdateFailedMsg)
                    }
                }
                // Released on every normal path through the else branch. Exceptions are handled by
                // the unlock in onError.
                mutex.unlock(billVo)
            }
        }, onError = {
            mutex.unlock(billVo)
            ToastUtil.show(billStatusUpdateFailedMsg)
            AppLog.logException("CardDetail", "MyMoneySms", "BaseRepayVM", it)
        })
    }
}
