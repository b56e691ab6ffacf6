/*
 * Runs view-model work in viewModelScope through launch. Each call wraps the action in tryCatch,
 * which sends any caught failure to errorLiveData before the caller's catch block and always runs
 * the finally block. Cancellation is rethrown unless the caller asks to handle it, so a cleared
 * view model stops quietly. showCenterToast shows centred messages and can swap in a no-network
 * message.
 */
package com.cymevik.repayment.base.model.api

import android.view.Gravity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.NetworkUtils
import unnamed.ToastUtils

open class BaseViewModel : ViewModel() {

    val errorLiveData : MutableLiveData<Throwable> = MutableLiveData<Throwable>()

    fun launch(
        action: suspend CoroutineScope.() -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit = {  },
        handleCancellationExceptionManually: Boolean = false,
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit = {  }
    ) {
        launchOnUI {
            tryCatch(
                action,
                catchBlock,
                finallyBlock,
                handleCancellationExceptionManually
            )
        }
    }

    /**
     * The same launch in the form most callers use: `launch { ... }`, or `launch(block, onError)`.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) = launch(block, catchBlock = {})

    fun launch(block: suspend CoroutineScope.() -> Unit, onError: suspend CoroutineScope.(Throwable) -> Unit) =
        launch(block, catchBlock = onError)

    private fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            block()
        }
    }

    /**
     * 默认显示在中间位置
     */
    fun showCenterToast(msg : String , checkNetwork : Boolean = false) {
        ToastUtils.setGravity(Gravity.CENTER,0f,-100f)
        // The network check only changes which text is shown; with checkNetwork false, msg is
        // shown whatever the connectivity.
        if (checkNetwork) {
            if (NetworkUtils.isConnected()) {
                ToastUtils.showToast(msg)
            } else {
                ToastUtils.showToast("你好像还没连上网络哦~")
            }
        } else {
            ToastUtils.showToast(msg)
        }
    }

    private suspend fun tryCatch(
        block: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit,
        handleCancellationExceptionManually: Boolean
    ) {
        coroutineScope {
            try {
                block()
            } catch (e: Throwable) {
                // With the default flag, a CancellationException skips errorLiveData and
                // catchBlock and is rethrown after finallyBlock runs; with the flag true, it is
                // treated like any other error.
                if (e !is CancellationException || handleCancellationExceptionManually) {
                    // 处理异常
                    errorLiveData.value = e
                    catchBlock(e)
                } else {
                    throw e
                }
            } finally {
                finallyBlock()
            }
        }
    }
}
