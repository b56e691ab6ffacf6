/*
 * Configures the recognizer SDK once its init callback fires. It fills an info builder with keys,
 * app, device and user fields, and an action builder with hooks for launching activities, tracking
 * web views, handling a denied camera permission and showing or hiding a progress dialog. It also
 * installs a logging proxy and a network proxy on the same config instance.
 */
package unnamed

import com.cymevik.repayment.base.ui.base.BaseResultActivity

object SdkBootstrap {

    @JvmStatic
    fun initSdk() {
        // The setup runs inside the onInit callback rather than directly, and info is registered
        // before the actions and proxies.
        RecognizerConfig.instance.onInit {
            initUserInfo()
            initConfig()
            setLogger()
            setErrorListener()
        }
    }
    private fun initConfig() {
        val b = RecognizerConfig.ActionBuilder()
        // The web view's context must be a BaseResultActivity or the cast throws. The web view is
        // stored on that activity before the activity-for-result launch.
        b.startActivity { intent, requestCode, webView ->
            val activity = webView.context as BaseResultActivity
            activity.setWebView(webView)
            activity.startActivityForResult(intent, requestCode)
        }
        b.startActivityFromActivity {activity,it,requestCode->
            activity.startActivityForResult(it, requestCode)
        }
        b.webView {
            (it.context as BaseResultActivity).setWebView(it)
        }
        // The confirm button opens this app's settings page. The second listener is null, so
        // dismissing does nothing extra.
        b.permissionDeniedAction {
            DialogHelper.showConfirmDialog(
                it,
                "温馨提示", "摄像头不可用，是否到设置里开启权限？",
                { _, _ ->
                    PermissionUtil.openAppSettings(it)
                },
                null)
        }
        // This local is captured by both the contextDialog and dialog hooks below, so they share
        // one progress dialog between them. A second contextDialog call overwrites the reference
        // without dismissing the earlier dialog.
        var dialog: ProgressDialog2? = null
        b.contextDialog {
            dialog = ProgressDialog2.show(it, "", true, true)
            dialog!!.setCanceledOnTouchOutside(false)
        }
        // The dialog is dismissed and cleared only while it is showing. A dialog that is already
        // hidden keeps its reference until contextDialog replaces it.
        b.dialog {
            if (dialog?.isShowing == true){
                dialog!!.dismiss()
                dialog = null
            }
        }
        RecognizerConfig.instance.withAction(b)
    }

    private fun initUserInfo() {
        val i = RecognizerConfig.InfoBuilder()
        i.appKey = "YOUR_APP_KEY"
        i.appSecret = "YOUR_APP_SECRET"
        // Each value below is read once, at the moment initUserInfo runs.
        i.appId = ProviderRouter.appProvider.applicationId
        i.sdkVersion = AppVersion.getVersionName()
        i.channel = AppUtils.getPartnerCode()
        i.deviceModel = DeviceInfo.getMobileModel()
        i.osVersion = DeviceInfo.getSystemVersion()
        i.userId = UserSession.getCurrentUserId()
        i.deviceId = UserSession.getDeviceUuid()
        i.udid = AppDataCache.getUdid()
        i.token = AccountHelper.accessToken
       i.region = AppState.getNetworkType()
        i.userName = "MyMoneySms"
        RecognizerConfig.instance.withInfo(i)
    }

    private fun setLogger() {
        // Each callback forwards its arguments unchanged to a TLogger method. warn passes its
        // nullable product and process names through as they are.
        RecognizerConfig.instance.globalDebugProxy = object : RecognizerConfig.DebugProxy {
            override fun error(
                productName: String,
                processName: String,
                tag: String,
                message: String,
                exception: Throwable
            ) {
                TLogger.logWarnWithThrowable(
                    productName,
                    processName,
                    tag,
                    message,
                    exception
                )
            }

            override fun info(
                productName: String,
                processName: String,
                tag: String,
                message: String
            ) {
                TLogger.logWarn(
                    productName,
                    processName,
                    tag,
                    message
                )
            }

            override fun warn(
                productName: String?,
                processName: String?,
                tag: String,
                throwable: Throwable
            ) {
                TLogger.logErrorThrowable(
                    productName,processName,tag,throwable
                )
            }

            override fun debug(tag: String, message: String) {
                TLogger.logDebug(
                    tag,
                    message
                )
            }

        }
    }

    private fun setErrorListener() {
        // The anonymous object overrides nothing, so it compiles only if NetWorkProxy has no
        // abstract members, and it keeps that interface's default behaviour.
        RecognizerConfig.instance.globalNetworkProxy = object : RecognizerConfig.NetWorkProxy {


        }
    }
}
