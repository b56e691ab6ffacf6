/*
 * Sends the reminder setting to the server through RemindMessageClient, as a list holding one pair
 * of reminder type and on/off flag. Each call runs inside BaseViewModel.launch, and the network
 * request itself runs on the IO context. syncRemindStatus only logs its result. toggleOpenRemind
 * reports back through its two callbacks so the caller can update or revert the switch.
 */
package com.cymevik.aRepayment.ui.remind

import com.cymevik.repayment.base.model.api.BaseViewModel
import unnamed.AppDispatchers
import unnamed.AppState
import unnamed.TLogger
import unnamed.RemindMessageClient
import unnamed.TextPairFactory
import kotlinx.coroutines.withContext

class RemindSettingVM : BaseViewModel() {

    fun syncRemindStatus(openState: Boolean) {
        launch(
            action = {
                if (AppState.isNetworkConnected()) {
                    val result = withContext(AppDispatchers.ioContext) {
                        RemindMessageClient.fetchRemindMessages(
                            listOf(TextPairFactory.create("HKBWLXT-HKTX", openState))
                        )
                    }
                    TLogger.d(TAG, "syncRemindStatus result: $result")
                }
            },
            catchBlock = { e ->
                TLogger.error("AddBill", "MyMoneySms", TAG, e)
            }
        )
    }

    fun toggleOpenRemind(
        remindType: String,
        remindOpen: Boolean,
        onPreSetting: () -> Unit,
        onSettingResult: (Boolean) -> Unit
    ) {
        launch(
            action = {
                if (AppState.isNetworkConnected()) {
                    // Runs only when online. Offline, the switch never flips and no result
                    // callback runs; only the toast appears.
                    onPreSetting()

                    val result = withContext(AppDispatchers.ioContext) {
                        RemindMessageClient.fetchRemindMessages(
                            listOf(TextPairFactory.create(remindType, remindOpen))
                        )
                    }

                    // The caller uses this boolean to decide whether to save the flag or revert
                    // the switch.
                    onSettingResult(result.isSuccess())
                } else {
                    showCenterToast("此设置需要联网,请先打开网络")
                }
            },
            catchBlock = { e ->
                onSettingResult(false)
                TLogger.error("AddBill", "MyMoneySms", TAG, e)
            }
        )
    }

    companion object {
        private const val TAG = "RemindSettingVM"
    }
}
