/*
 * Drives the remind and ad-promotion settings: each method launches a coroutine with launchUi,
 * checks the network, runs the remote call on Dispatchers.IO, then passes the outcome to the
 * caller's callbacks. Both toggles keep one order: offline shows a toast and returns, otherwise
 * onPreSetting runs, then the call, then onSettingResult. Failures reach the trailing block, which
 * logs them.
 */
package com.beltezo.sms.ui.remind

import com.fenritra.base.model.api.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemindSettingVM : BaseViewModel() {
    fun queryAdPromotionStatus(onGetStatus: (Boolean) -> Unit) {
        launchUi({
            // When offline, this returns quietly and onGetStatus is never called.
            if (NetworkUtil.isNetworkAvailable()) {
                val status = withContext(Dispatchers.IO) {
                    RemindRepository.isAdPromotionOpen(UserSession.currentUserId())
                }
                onGetStatus.invoke(status)
            }
        }) {
            AppLog.error("AddBill", "MyMoneySms", "RemindSettingVM", it)
        }
    }

    fun toggleAdPromotion(
        enable: Boolean,
        onPreSetting: () -> Unit,
        onSettingResult: (Boolean) -> Unit
    ) {
        launchUi({
            if (!NetworkUtil.isNetworkAvailable()) {
                toast("此设置需要联网,请先打开网络")
                return@launchUi
            }
            // This runs only after the network check passes, so one call never fires both the
            // toast and onPreSetting.
            onPreSetting()
            val currentUserId = UserSession.currentUserId()
            val result = withContext(Dispatchers.IO) {
                RemindRepository.setAdPromotion(currentUserId, enable)
            }
            onSettingResult.invoke(result)
        }) {
            // Reports false so that a caller that reacted in onPreSetting still gets a result when
            // the call throws.
            onSettingResult.invoke(false)
            AppLog.error("AddBill", "MyMoneySms", "RemindSettingVM", it)
        }
    }

    fun syncRemindStatus(czRemind: Boolean, hkRemind: Boolean) {
        launchUi({
            if (NetworkUtil.isNetworkAvailable()) {
                val syncResult = withContext(Dispatchers.IO) {
                    // Both flags go in one batch. For example, czRemind=true and hkRemind=false
                    // sends ("KNXT-HKTX", false) and ("KNXT-CZTX", true). The result is only
                    // logged.
                    MessageService.syncMessages(
                        listOf(
                            Pair("KNXT-HKTX", hkRemind),
                            Pair("KNXT-CZTX", czRemind)
                        )
                    )
                }
                AppLog.info("RemindSettingVM", "syncRemindStatus result: $syncResult")
            }
        }) {
            AppLog.error("AddBill", "MyMoneySms", "RemindSettingVM", it)
        }
    }

    fun toggleOpenRemind(
        remindType: String,
        enable: Boolean,
        onPreSetting: () -> Unit,
        onSettingResult: (Boolean) -> Unit
    ) {
        launchUi({
            if (!NetworkUtil.isNetworkAvailable()) {
                toast("此设置需要联网,请先打开网络")
                return@launchUi
            }
            onPreSetting()
            val result = withContext(Dispatchers.IO) {
                MessageService.syncMessages(listOf(Pair(remindType, enable)))
            }
            // Only isSuccess() of the sync result reaches the caller.
            onSettingResult.invoke(result.isSuccess())
        }) {
            onSettingResult.invoke(false)
            AppLog.error("AddBill", "MyMoneySms", "RemindSettingVM", it)
        }
    }

    companion object
}
