/*
 * Sends a protocol activation or a protocol status query through BillImportApi and reports each
 * outcome as a Boolean on its own LiveData. Each method wraps the caller's ProtocolAuthRequest
 * with a freshly created common header and runs the call on the IO dispatcher. It posts true only
 * when the response reports success and its data equals true. Any other response, or any error
 * passed to onError, posts false.
 */
package com.ixterio.billimport.ui.vm

import androidx.lifecycle.MutableLiveData
import com.cymevik.repayment.base.model.api.BaseViewModel
import kotlinx.coroutines.withContext
import unnamed.ApiRequest
import unnamed.TLogger
import unnamed.BillImportApi
import unnamed.ProtocolAuthRequest
import unnamed.RequestCommonHeader
import unnamed.AppDispatchers

class ProtocolAuthVM : BaseViewModel() {
    /**
     * Observers get false both for a negative answer and for a failed call, so the two cannot be
     * told apart from this value.
     */
    val queryStatusResult = MutableLiveData<Boolean>()
    val activateResult = MutableLiveData<Boolean>()

    fun activateProtocol(protocolRequestBody: ProtocolAuthRequest) {
        launch({
            val result = withContext(AppDispatchers.ioContext) {
                BillImportApi.Companion.getInstance().activateProtocol(
                    ApiRequest(
                        RequestCommonHeader.create(),
                        protocolRequestBody
                    )
                )
            }
            // Comparing with == true also turns a null data value into false.
            if (result.isSuccess() && result.getData() == true) {
                // postValue can be called off the main thread; observers receive the value later
                // on the main thread.
                activateResult.postValue(true)
            } else {
                activateResult.postValue(false)
            }
        }, onError = { t ->
            activateResult.postValue(false)
            TLogger.error("AddBill", "MyMoneySms", "ProtocolAuthVM", t)
        })
    }

    fun queryProtocolStatus(protocolRequestBody: ProtocolAuthRequest) {
        launch({
            TLogger.debug(TAG, "queryProtocolStatus: $protocolRequestBody")
            val result = withContext(AppDispatchers.ioContext) {
                BillImportApi.Companion.getInstance().queryProtocolStatus(
                    ApiRequest(
                        RequestCommonHeader.create(),
                        protocolRequestBody
                    )
                )
            }
            TLogger.debug(TAG, "queryProtocolStatus response: $result")
            if (result.isSuccess() && result.getData() == true) {
                queryStatusResult.postValue(true)
            } else {
                queryStatusResult.postValue(false)
            }
        }, onError = { t ->
            queryStatusResult.postValue(false)
            TLogger.error("AddBill", "MyMoneySms", "ProtocolAuthVM", t)
        })
    }

    companion object {
        private const val TAG = "ProtocolAuthVM"
    }
}
