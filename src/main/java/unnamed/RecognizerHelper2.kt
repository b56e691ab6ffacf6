/*
 * Connects a web page's bank-card scan request to a native scanner and turns the scan result back
 * into JSON for the page. handleScanRequest, built from a URI, and startScan, given a ready
 * TagInfo, both check the context and camera, store the TagInfo as the WebView's tag and launch
 * the scanner. buildRecognizerResult later reads that tag and returns a (success, JSON) pair.
 * Captured image bytes come through BankCardHolder.imageData.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcelable
import android.util.Pair
import android.webkit.WebView
import com.beltezo.bankcard.BankCardActivity
import com.beltezo.bankcard.model.BankCardInfo
import java.util.concurrent.Callable
import org.json.JSONObject
import io.reactivex.Observable

object RecognizerHelper2 : RecognizerHelper() {

    /**
     * Runs once, before any member of this object is used.
     */
    init {
        RecognizerConfig.instance.onInit()
    }

    @JvmStatic
    fun buildRecognizerResult(webView: WebView?, resultCode: Int, data: Intent?): Observable<Pair<Boolean, String>>? {
        // A null WebView logs and returns null rather than an Observable.
        if (webView == null) {
            TLogger.logInfo("风控", "MyMoneySms", "BaseRecognizerHelper", "webView is null...")
            return null
        }

        // The callable runs only on subscription, so its work happens on the subscriber's
        // scheduler.
        return Observable.fromCallable(Callable {
            // The tag must be the TagInfo set before the scan was launched; any other tag makes
            // this cast throw.
            val tagInfo = webView.tag as TagInfo
            val rootObj = JSONObject()
            val resultObj = JSONObject()

            // Starts as false, so every branch that does not set it reports failure.
            rootObj.put("success", false)

            when (resultCode) {
                Activity.RESULT_OK -> {
                    putResultInfo(resultObj, ResultInfo.NORMAL)
                    rootObj.put("success", true)

                    data?.extras?.let {
                        val cardInfo = it.getParcelable<Parcelable>("extra_bank_card_info") as? BankCardInfo
                        val bankCardInfo = cardInfo ?: BankCardInfo()

                        // Masks the middle: 1111 2222 3333 4444 keeps 1111 222, adds ****, then
                        // keeps 4444. With 10 characters, the text from index 8 onward is kept
                        // instead.
                        if (bankCardInfo.resultCode == 1001 && bankCardInfo.numberWithSpace.length > 8) {
                            val cardNumber = StringBuilder()
                                .append(bankCardInfo.numberWithSpace.substring(0, 8))
                                .append("****")
                                .append(bankCardInfo.numberWithSpace.substring(maxOf(8, bankCardInfo.numberWithSpace.length - 4))).toString()
                            resultObj.put("bankCardNumber", cardNumber)
                        }
                    }
                }

                Activity.RESULT_CANCELED -> putResultInfo(resultObj, ResultInfo.CANCELED)

                // Result code 1 carries a captured image; success needs both image bytes and a
                // non-empty card number.
                1 -> {
                    val imgData = BankCardHolder.imageData
                    val bankCardInfo = data?.getParcelableExtra<BankCardInfo>("extra_bank_card_info") ?: BankCardInfo()
                    if (imgData != null) {
                        val bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.size)
                        val copy = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
                        // The mutable copy is encoded using the page's requested width and size.
                        val encodeImg = encodeBitmap(copy, tagInfo.width, parseTagSize(tagInfo))
                        resultObj.put("imageBase64", encodeImg)
                    }

                    if (imgData != null) {
                        putResultInfo(resultObj, ResultInfo.NORMAL)
                        if (StringUtils.isNotEmpty(bankCardInfo.numberWithSpace)) {
                            rootObj.put("success", true)
                            resultObj.put("bankCardNumber", bankCardInfo.numberWithSpace)
                        } else {
                            // putResultInfo is called again with UNKNOWN_RESULT after NORMAL when
                            // no number was read.
                            rootObj.put("success", false)
                            putResultInfo(resultObj, ResultInfo.UNKNOWN_RESULT)
                        }
                        rootObj.put("result", resultObj)
                        // Clears the shared image after use, then returns early so the shared tail
                        // below is skipped.
                        BankCardHolder.imageData = null
                        return@Callable Pair(rootObj.getBoolean("success"), rootObj.toString())
                    } else {
                        putResultInfo(resultObj, ResultInfo.RESULT_ERROR)
                    }
                }

                // Result code 2 reports that no camera was available.
                2 -> putResultInfo(resultObj, ResultInfo.CAMERA_NOT_AVAILABLE)

                else -> putResultInfo(resultObj, ResultInfo.UNKNOWN_RESULT)
            }

            rootObj.put("result", resultObj)

            Pair(rootObj.getBoolean("success"), rootObj.toString())
        })
    }

    @JvmStatic
    fun handleScanRequest(view: WebView?, uri: Uri?) {
        // Logs and returns when either argument is null; nothing is launched.
        if (view == null || uri == null) {
            TLogger.logDebug("BaseRecognizerHelper", "Call is null...")
            return
        }

        try {
            val tagInfo = TagInfo()
            val context = view.context
            // Each missing query parameter becomes an empty string.
            tagInfo.extraM = uri.getQueryParameter("orientation") ?: ""
            tagInfo.h5Callback = uri.getQueryParameter("callback") ?: ""
            tagInfo.width = uri.getQueryParameter("width") ?: ""
            tagInfo.username = uri.getQueryParameter("organization") ?: ""
            tagInfo.extraE = uri.getQueryParameter("secret") ?: ""
            tagInfo.imgType = uri.getQueryParameter("imageType") ?: ""
            tagInfo.size = uri.getQueryParameter("size") ?: ""
            // Stops when handleNullContext returns true or checkCameraAvailable returns false; the
            // tag is set only after both checks pass.
            if (handleNullContext(context, view, tagInfo)) return
            if (!checkCameraAvailable(context, view, tagInfo)) return
            view.tag = tagInfo
            launchBankCardScan(tagInfo, context, view)
        } catch (throwable: Exception) {
            TLogger.logError("风控", "MyMoneySms", "BaseRecognizerHelper", "扫描银行卡失败", throwable, null)
        }
    }

    @JvmStatic
    fun startScan(view: WebView, context: Context?, tagInfo: TagInfo) {
        // An empty orientation value means no scan is started.
        if (StringUtils.isEmpty(tagInfo.extraM)) {
            return
        }
        if (handleNullContext(context, view, tagInfo)) return
        if (!checkCameraAvailable(context, view, tagInfo)) return
        view.tag = tagInfo
        launchBankCardScan(tagInfo, context, view)
    }

    fun launchBankCardScan(tagInfo: TagInfo, context: Context?, view: WebView) {
        // Request code 7707 is used when the page gave no callback name, and 9003 otherwise.
        val requestCode = if (StringUtils.isEmpty(tagInfo.h5Callback)) 7707 else 9003
        val intent = Intent(context, BankCardActivity::class.java)
        // Asks the scanner to return the card image as well.
        intent.putExtra("extra_is_need_card_image", true)
        RecognizerConfig.instance.actionBuilder.startActivity(intent, requestCode, view)
    }
}
