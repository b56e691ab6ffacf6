/*
 * Reads install-referrer data from an app market content provider and posts it to an upload
 * endpoint, together with device and user identifiers. scheduleUpload checks its conditions and,
 * after a two-second delay on the IO dispatcher, calls queryReferrer. queryReferrer reads one
 * cursor row and hands the values to postUploadInfo. UploadStatus is the shared flag. It is set
 * after a successful response or when the provider returns no cursor, and scheduleUpload does
 * nothing while it is set.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException

object ReferrerUploadHelper {
    /**
     * Built on first access, so the client and base URL are resolved only when an upload runs.
     */
    val api by lazy {
        ApiClient.getInstance()
            .withBaseUrl(UrlConfig.adUrl)
            .create(ApiService::class.java)
    }

    // Reads the referrer record that the Huawei app market provider keeps for this package
    fun queryReferrer(context: Context) {
        val uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5")
        var cursor: Cursor? = null
        try {
            // The package name is passed as the selection arguments with no selection string.
            // Columns are then read by position: 0 fallback referrer, 1 click time, 2 install
            // time, 3 download start, 4 track id, 5 channel code.
            cursor = context.contentResolver.query(uri, null, null, arrayOf(AppContext.context.packageName), null)
            if (cursor != null) {
                cursor.moveToFirst()
                val installTime = cursor.getString(2)
                val clickTime = cursor.getString(1)
                val startDownloadTime = cursor.getString(3)
                val trackId = cursor.getString(4) ?: ""
                val channelCode = cursor.getString(5) ?: ""
                // A non-empty channel code takes precedence over column 0 as the referrer.
                val referrer = channelCode.ifEmpty { cursor.getString(0) ?: "" }

                postUploadInfo(referrer, clickTime, installTime, startDownloadTime, trackId)
            } else {
                // Marking the upload done here means later scheduleUpload calls stop querying.
                UploadStatus.markUploaded()
                TLogger.logDebug("ReferrerUploadHelper", "cursor is empty")
            }
        } catch (e: Exception) {
            // This also catches the IOException from postUploadInfo, so a failed request is only
            // logged and the flag stays unset for a later attempt.
            TLogger.logWarn("广告", "base", "ReferrerUploadHelper", e.message)
        } finally {
            cursor?.close()
        }
    }

    fun scheduleUpload() {
        // Work proceeds only in debug or test mode, while no upload is recorded, and when the
        // network is available.
        if (!AppUtils.isDebugMode() && !AppUtils.isTestMode()) {
            return
        }
        if (UploadStatus.isUploaded) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable(AppContext.context)) {
            return
        }
        AppScope.launch(AppDispatchers.ioContext) {
            delay(2000)
            queryReferrer(AppContext.context)
        }
    }

    @Throws(IOException::class)
    fun postUploadInfo(referrer: String, clickTime: String, installTime: String, startDownloadTime: String, trackId: String) {
        val params = HashMap<String, String>()
        // If any lookup throws, the remaining keys are skipped, but the partly filled map is still
        // sent.
        try {
            params["referrer"] = referrer
            params["clickTime"] = clickTime
            params["installTime"] = installTime
            params["startDownloadTime"] = startDownloadTime
            params["trackId"] = trackId
            params["packageName"] = AppContext.context.packageName
            params["channel"] = AppUtils.getPartnerCode()
            params["oaid"] = AppDataCache.getString("keyOaid")
            params["udid"] = AppDataCache.getUdid()
            params["uid"] = UserSession.getCurrentUserName()
            params["productName"] = ProviderRouter.app().productName
            params["systemVersion"] = DeviceInfo.getSystemVersion()
        } catch (e: Exception) {
            TLogger.logWarn("广告", "base", "ReferrerUploadHelper", e.message)
        }
        // This is a blocking call, so it must run off the main thread; scheduleUpload ensures that
        // through the IO context.
        val execute = api.uploadInfo(params).execute()
        if (execute.isSuccessful) {
            UploadStatus.markUploaded()
        }
    }
}
