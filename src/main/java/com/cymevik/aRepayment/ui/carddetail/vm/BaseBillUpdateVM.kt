/*
 * Sends bill updates for a card's bills. Each public entry point builds a BillUpdateRequest and
 * runs it through the repository on the IO context while updateMutex is held with the bill object
 * as owner. On success it posts the update event, shows a toast and calls the subclass hook
 * onBillUpdated. On failure it shows the server message or a default text.
 */
package com.cymevik.aRepayment.ui.carddetail.vm

import com.cymevik.aRepayment.core.web.api.model.response.BaseBillVo
import com.cymevik.repayment.base.model.api.BaseViewModel
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.BillRepository
import unnamed.BillUpdateRequest
import unnamed.EventBus
import unnamed.RepayStateNotifier
import unnamed.RequestCommonHeader
import unnamed.ApiRequest
import unnamed.TLogger
import unnamed.ToastUtil

abstract class BaseBillUpdateVM : BaseViewModel() {
    /**
     * 用来防重复点击
     */
    val updateMutex = Mutex()

    fun setBillState(billState: Int?, billVo: BaseBillVo) {
        // A null state means there is nothing to set, so no request is launched and no toast is
        // shown.
        if (billState == null) return
        // Sends repayFinishFlag 0 with no afterUpdate, where saveRepayAll sends 1. The billId
        // fallback of 0 is not reached, because updateBill calls buildRequest only once
        // billVo.billId is non-null.
        updateBill(billVo = billVo, buildRequest = {
            BillUpdateRequest(
                billId = billVo.billId ?: 0, billState = billState,
                bankAccountId = billVo.bankAccountId, repayFinishFlag = 0
            )
        }, successMsg = "设置成功")
    }

    fun savePartRepay(billState: Int?, billVo: BaseBillVo, money: String) {
        if (billState == null) return
        // BigDecimal(money) is evaluated only when the launched block calls buildRequest, so a
        // money string that is not a number throws NumberFormatException there rather than here.
        updateBill(billVo, buildRequest = {
            BillUpdateRequest(
                billId = billVo.billId ?: 0, billState = billState,
                bankAccountId = billVo.bankAccountId, repayAmount = BigDecimal(money),
            )
        }, afterUpdate = {
            delay(500)
            RepayStateNotifier.notifyChanged()
        }, successMsg = "设置成功")
    }

    fun saveRepayAll(billState: Int?, billVo: BaseBillVo) {
        if (billState == null) return
        updateBill(billVo, buildRequest = {
            BillUpdateRequest(
                billId = billVo.billId ?: 0, billState = billState,
                bankAccountId = billVo.bankAccountId, repayFinishFlag = 1,
            )
        }, afterUpdate = {
            delay(500)
            RepayStateNotifier.notifyChanged()
        }, successMsg = "恭喜您！已还清本期账单")
    }

    fun updateBill(
        billVo: BaseBillVo, buildRequest: () -> BillUpdateRequest,
        afterUpdate: (suspend () -> Unit)? = null, successMsg: String
    ) {
        // Declared outside launch so catchBlock can show it too. A failed result with a non-empty
        // message replaces it, while a message of "" keeps the default text.
        var errorMsg = "设置失败，请稍后重试"
        launch({
            // holdsLock is true only when this same billVo object owns the lock. Locking again
            // with the same owner would throw IllegalStateException.
            if (updateMutex.holdsLock(billVo)) {
                return@launch //在上一次请求未完成前不进行操作
            }
            // If another bill's request holds the lock, this suspends until that request unlocks,
            // so updates run one at a time.
            updateMutex.lock(billVo)
            if (billVo.billId == null) {
                ToastUtil.show("参数错误，请稍后重试")
            } else {
                val rst = withContext(AppDispatchers.ioContext) {
                    BillRepository.instance().updateBill(
                        ApiRequest(
                            RequestCommonHeader.create(),
                            buildRequest()
                        )
                    )
                }
                if (rst.isSuccess) {
                    EventBus.sendEvent("com.cymevik.aRepayment.billUpdateSuccess")//已出账单修改成功的通知
                    ToastUtil.show(successMsg)
                    onBillUpdated()//账单更新后的通知
                } else {
                    val msg = rst.message
                    if (!msg.isNullOrEmpty()) {
                        errorMsg = msg
                    }
                    ToastUtil.show(errorMsg)
                }
            }
            // Runs after success, failure or a missing billId, and before unlock, so a repeat tap
            // on the same bill stays ignored during the callers' 500 ms delay.
            afterUpdate?.invoke()
            updateMutex.unlock(billVo)
        }, catchBlock = {
            updateMutex.unlock(billVo)
            ToastUtil.show(errorMsg)
            TLogger.logErrorThrowable("CardDetail", "MyMoneySms", "BaseRepayVM", it)
        })
    }

    /**
     * Follows updateBill's flow but sends billAmount and has no afterUpdate. A null billId
     * releases the lock itself before returning.
     */
    fun updateBillMoney(billState: Int?, billVo: BaseBillVo, money: BigDecimal) {
        if (billState == null) return
        var errorMsg = "设置失败，请稍后重试"
        launch({
            if (updateMutex.holdsLock(billVo)) {
                return@launch //在上一次请求未完成前不进行操作
            }
            updateMutex.lock(billVo)
            if (billVo.billId == null) {
                ToastUtil.show("参数错误，请稍后重试")
                updateMutex.unlock(billVo)
                return@launch
            }
            // The !! relies on the null case having returned above.
            val req = BillUpdateRequest(
                billId = billVo.billId!!, billState = billState,
                bankAccountId = billVo.bankAccountId, billAmount = money,
            )
            val rst = withContext(AppDispatchers.ioContext) {
                BillRepository.instance().updateBill(
                    ApiRequest(
                        RequestCommonHeader.create(),
                        req
                    )
                )
            }
            if (rst.isSuccess) {
                EventBus.sendEvent("com.cymevik.aRepayment.billUpdateSuccess")//已出账单修改成功的通知
                ToastUtil.show("设置成功")
                onBillUpdated()//账单更新后的通知
            } else {
                val msg = rst.message
                if (!msg.isNullOrEmpty()) {
                    errorMsg = msg
                }
                ToastUtil.show(errorMsg)
            }
            updateMutex.unlock(billVo)
        }, catchBlock = {
            updateMutex.unlock(billVo)
            ToastUtil.show(errorMsg)
            TLogger.logErrorThrowable("CardDetail", "MyMoneySms", "BaseRepayVM", it)
        })
    }

    /**
     * 账单状态修改成功后的通知
     */
    abstract fun onBillUpdated()

    companion object
}
