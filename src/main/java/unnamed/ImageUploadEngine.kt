/*
 * Bridges a WebView page to native features: shouldOverrideH5Url dispatches request paths to
 * handlers that build JSON and call back into page JavaScript. Photo requests store their query
 * parameters and encode flag on the single shared instance, then either show a chooser dialog or
 * go straight to the permission-gated camera, while the gallery path starts an activity for
 * result. Once a result returns, onActivityResultPhoto or handlePhotoRequest sets
 * mImageOutputFile, and a background task decodes, compresses and Base64-encodes the image, then
 * posts window.onReceivePhoto to the view. The order matters, because the capture step reads
 * fields set by the earlier steps.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.FileProvider
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.math.max
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject

class ImageUploadEngine private constructor() {

    companion object {
        /**
         * Created once, under a lock, on first access; instance and value both return this same
         * object, so state set by one caller is seen by all.
         */
        val lazyInstance: Lazy<ImageUploadEngine> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImageUploadEngine() }
        private val INSTANCE by lazyInstance
        val instance: ImageUploadEngine
            get() = INSTANCE
        val value: ImageUploadEngine
            get() = INSTANCE
        /**
         * Known request paths. A path outside this list only gets a warning logged in
         * shouldOverrideH5Url, and dispatch still proceeds.
         */
        private val PATH = listOf(
            "/getUserInfo",
            "/hasNotch",
            "/getCardInfo",
            "/getCurrentBankName",
            "/fetchExtraData",
            "/getlocation",
            "/feedbackSuccess",
            "/onGetDataSource",
            "/getLoadInfo",
            "/getEncryptedData",
            "/scanBankCard",
            "/getUserInfo/loan",
            "/openCameraWithoutEncoding"
        )

        /**
         * Bound to btn_ok: passes which = 0 to the listener, which for the photo dialog leads to
         * the camera, then closes the dialog.
         */
        private fun onFirstButtonClick(clickListener: DialogInterface.OnClickListener?, dialog: Dialog, view: View?) {
            clickListener?.onClick(dialog, 0)
            dialog.dismiss()
        }

        /**
         * Bound to btn_cam: passes which = 1, which for the photo dialog opens the gallery picker.
         */
        private fun onSecondButtonClick(clickListener: DialogInterface.OnClickListener?, dialog: Dialog, view: View?) {
            clickListener?.onClick(dialog, 1)
            dialog.dismiss()
        }

        private fun onCancelClick(dialog: Dialog, view: View?) {
            dialog.dismiss()
        }

        /**
         * Runs as the callback from checkStoragePermission, so the camera starts only after the
         * permission request.
         */
        private fun launchCameraAsync(owner: ImageUploadEngine, activity: Activity) {
            owner.startCameraCapture(activity)
        }

        /**
         * Runs on an IO thread and does nothing when mImageOutputFile does not exist. Otherwise it
         * decodes the image sampled to height and width, compresses it to Base64 at the requested
         * quality, frees the bitmap, optionally URL-encodes the text and posts
         * window.onReceivePhoto to the view's thread.
         */
        private fun capturePhotoAndSend(owner: ImageUploadEngine, height: Int, width: Int, view: WebView) {
            val file = owner.mImageOutputFile
            if (file.exists()) {
                var quality: Int
                // Missing keys fall back to an empty string; mQuerryParams must already have been
                // set by openGalleryPicker or showPhotoSourceDialog.
                val callbackData = owner.mQuerryParams.get("callbackData") ?: ""
                val quelity = owner.mQuerryParams.get("quality") ?: ""

                // Quality is clamped to 0..100: "150" gives 100 and "40" gives 40. A value with
                // non-digits gives 100, and one that fails to parse, such as a number beyond Int
                // range, is logged and also gives 100.
                if (TextUtils.isDigitsOnly(quelity)) {
                    try {
                        quality = max(0, min(100, quelity.toInt()))
                    } catch (e: Exception) {
                        quality = 100
                        TLogger.logErrorThrowable("其他", "MyMoneySms", "FenriTraApiRequestEngine", e)
                    }
                } else {
                    quality = 100
                }

                val bitmap = BitmapUtil.decodeSampledBitmap(file.absolutePath, height, width)
                val baseStr = BitmapUtil.compressToBase64(bitmap, quality)

                // The Base64 text is already built, so the bitmap is recycled here to release its
                // pixels before the JavaScript call.
                if (bitmap != null && !bitmap.isRecycled) {
                    bitmap.recycle()
                }

                val photoStr = if (owner.mEncode) UserInfoUtil.urlEncode(baseStr) else baseStr
                val needCut = "1"
                val needDect = "1"
                // Photo and callback data go through jsString, so quotes or backslashes in them
                // cannot end the JavaScript string literal.
                val loginActionJs = "javascript:window.onReceivePhoto( " + jsString(photoStr) + "," + jsString(callbackData) + ",'" + needCut + "','" + needDect + "')"
                // The WebView must be used on its own thread, so the load is posted instead of run
                // on the IO thread.
                view.post { Companion.loadUrlOnView(view, loginActionJs) }
            }
        }

        private fun jsString(value: String): String = JSONObject.quote(value).replace("%", "\\u0025")

        private fun loadUrlOnView(view: WebView, loginActionJs: String) {
            view.loadUrl(loginActionJs)
        }

        private fun loadUrlWithLog(webView: WebView, url: String) {
            webView.loadUrl(url)
            TLogger.logDebug( "FenriTraApiRequestEngine", "Callback js: $url")
        }

        /**
         * Both dialog handlers ignore dialog and which; this one runs the permission check that
         * leads to the camera.
         */
        private fun onTakePhotoChosen(owner: ImageUploadEngine, activity: Activity, dialog: DialogInterface, which: Int) {
            owner.checkStoragePermission(activity)
        }

        private fun onPickFromGallery(owner: ImageUploadEngine, activity: Activity, dialog: DialogInterface, which: Int) {
            owner.openGalleryPicker(activity, owner.mQuerryParams)
        }
    }

    /**
     * Request parameters (callbackData, quality, pickphotoAble) shared between the request call
     * and the later photo processing; being lateinit, they throw if read before a request sets
     * them.
     */
    private lateinit var mQuerryParams: HashMap<String, String>

    /**
     * The file capturePhotoAndSend reads: a new timestamped camera file before capture, or the
     * picked file's path set in onActivityResultPhoto.
     */
    private lateinit var mImageOutputFile: File

    /**
     * When true, the Base64 photo is URL-encoded before it is sent to the page;
     * showPhotoSourceDialog sets it on each request.
     */
    var mEncode: Boolean = false


    /**
     * 打开系统相册
     */
    fun openGalleryPicker(activity: Activity, hashMap: HashMap<String, String>) {
        // Starts a content picker limited to images with request code 102; the chosen Uri comes
        // back through the activity result, and the parameters are kept for the later processing
        // step.
        val backIntent = Intent()
        backIntent.setType("image/*")
        mQuerryParams = hashMap
        backIntent.setAction(Intent.ACTION_GET_CONTENT)
        activity.startActivityForResult(backIntent, 102)
    }

    /**
     * 处理 H5 协议请求，未识别的路径返回 false
     */
    fun shouldOverrideH5Url(view: WebView, uri: Uri): Boolean {
        // A null path is treated as empty and rejected with false.
        val path = uri.path ?: ""
        if (StringUtils.isEmpty(path)) {
            TLogger.logVerbose( "MyMoneySms", "FenriTraApiRequestEngine", "error: request path is null")
            return false
        }
        // Only non-empty query values are copied, so a later lookup of an absent key falls back to
        // an empty string.
        val hashMap = HashMap<String, String>()
        val callbackData = uri.getQueryParameter("callbackData") ?: ""
        val quality = uri.getQueryParameter("quality") ?: ""
        val pickphotoAble = uri.getQueryParameter("pickphotoAble") ?: ""
        if (!TextUtils.isEmpty(callbackData)) {
            hashMap["callbackData"] = callbackData
        }
        if (!TextUtils.isEmpty(quality)) {
            hashMap["quality"] = quality
        }

        if (!TextUtils.isEmpty(pickphotoAble)) {
            hashMap["pickphotoAble"] = pickphotoAble
        }

        if (!PATH.contains(path)) {
            EventLogger.logWarn("h5协议排查", "MyMoneySms", "FenriTraApiRequestEngine", path)
        }
        when {
            "/pickContacts" == path -> {
                // This path always answers the page's callback parameter with code "2" and a fixed
                // message; a JSONException while building it is only logged, and the call is still
                // made.
                EventLogger.logError("h5协议排查", "MyMoneySms", "FenriTraApiRequestEngine", "To remove path：pickContacts")
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("code", "2")
                    jsonObject.put("message", "用户未授权")
                } catch (e: JSONException) {
                    TLogger.logErrorThrowable("其他", "MyMoneySms", "BaseWebClientServer", e)
                }

                val jsCallback = uri.getQueryParameter("callback")
                JsHelper.invokeJsMethodWithParam(view, jsCallback, jsonObject.toString())
            }

            "/getlocation".equals(path, true) -> {
                // Paths compared with equals(path, true) match in any letter case, such as
                // /GETLOCATION; those compared with == must match exactly.
                sendEmptyLocation(view)
            }

            "/getUserInfo".equals(path, true) -> {
                // The page may name its callback with cb; an absent or empty cb uses
                // onGetUserInfo.
                val str = uri.getQueryParameter("cb") ?: ""
                sendUserInfo(view, 0, if (TextUtils.isEmpty(str)) "onGetUserInfo" else str)
            }

            "/getUserInfo/loan" == path -> {
                // Passes type 1, and sendUserInfo posts a callback only for types 0 and 2, so this
                // branch returns true without calling the page.
                sendUserInfo(view, 1, "onGetUserInfo4Loan")
            }

            "/getLoanInfo" == path -> {
                EventLogger.logError("h5协议排查", "MyMoneySms", "FenriTraApiRequestEngine", "To remove path：getLoanInfo")
                sendUserInfo(view, 2, "onGetLoanInfo")
            }

            "/openCameraWithoutEncoding" == path -> {
                // The dialog and the permission request need an Activity; with any other context
                // the request still counts as handled, but nothing is shown. Encoding is off for
                // this path.
                if (view.context is Activity) {
                    showPhotoSourceDialog(view.context as Activity, hashMap, false)
                }

            }

            "/hasNotch".equals(path, true) -> {
                val jsonObject = JSONObject()
                try {
                    // Reports notch presence, notch height and status bar height to onHasNotch;
                    // the call sits inside the try, so a JSONException skips it.
                    jsonObject.put("hasNotch", NotchUtils.hasNotch(view.context))
                    jsonObject.put("notchHeight", NotchUtils.getNotchHeight(view.context))
                    jsonObject.put("statusBarHeight", StatusBarUtil.getStatusBarHeight(view.context))
                    JsHelper.invokeJsMethodWithParam(view, "onHasNotch", jsonObject.toString())
                } catch (e: JSONException) {
                    TLogger.logErrorThrowable( "其他", "MyMoneySms", "FenriTraApiRequestEngine", e)
                }

            }

            else -> return false
        }
        // Reached by every matched branch; only an empty path or an unmatched path returns false.
        return true
    }

    /**
     * Shows an untitled full-screen dialog anchored to the bottom with a transparent background,
     * so only the inflated layout is visible, and animates its button area over 300 ms. A null
     * listener leaves that button only dismissing the dialog.
     */
    private fun createPhotoSourceDialog(context: Context, view: View, listener1: DialogInterface.OnClickListener?, listener2: DialogInterface.OnClickListener?): Dialog {
        val dialog = Dialog(context, android.R.style.Theme_Light_NoTitleBar)
        val tv_albumtext = view.findViewById<View>(R.id.btn_title) as TextView
        tv_albumtext.setText("选择图片")
        view.findViewById<View>(R.id.btn_ok).setOnClickListener { onFirstButtonClick(listener1, dialog, it) }
        view.findViewById<View>(R.id.btn_cam).setOnClickListener { onSecondButtonClick(listener2, dialog, it) }
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { onCancelClick(dialog, it) }
        dialog.setContentView(view)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        val colorDrawable = ColorDrawable()
        colorDrawable.alpha = 0
        dialog.window!!.setBackgroundDrawable(colorDrawable)

        val dialogAnimation = AnimationUtils.loadAnimation(context, R.anim.exit_anim)
        dialogAnimation.setDuration(300)
        view.findViewById<View>(R.id.btn_layout).startAnimation(dialogAnimation)

        dialog.show()
        return dialog
    }

    fun checkStoragePermission(activity: Activity) {
        PermissionUtil2.requestPermissions(activity) { launchCameraAsync(this, activity) }
    }

    private fun processPhotoInBackground(view: WebView, height: Int, width: Int) {
        // Decoding and compression run on the RxJava IO scheduler, off the calling thread.
        Schedulers.io().scheduleDirect { capturePhotoAndSend(this, height, width, view) }
    }
    /**
     * Uses the public DCIM folder when external storage is mounted or not removable, otherwise
     * builds the DCIM path under the storage root; both end in /Camera/.
     */
    private fun getCameraDirectory(): String = (if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
    } else {
        Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DCIM
    }) + "/Camera/"
    private fun getImageUri(context: Context, file: File): Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        getFileProviderUri(context, file)
    } else Uri.fromFile(file)
    private fun getFileProviderUri(context: Context, file: File): Uri = FileProvider.getUriForFile(
        context, context.packageName + ".fileprovider", file
    )
    /**
     * Always reports failure: result is "false" and every other field is an empty string. The
     * leading javascript: is parsed as a statement label by evaluateJavascript, so the call still
     * runs.
     */
    fun sendEmptyLocation(view: WebView) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("result", "false")
            jsonObject.put("latitude", "")
            jsonObject.put("longitude", "")
            jsonObject.put("city", "")
            jsonObject.put("district", "")
            jsonObject.put("province", "")
            jsonObject.put("street", "")
            jsonObject.put("streetNumber", "")
            jsonObject.put("cityCode", "")
            jsonObject.put("authorized", "")
            jsonObject.put("accuracy", "")
            jsonObject.put("altitude", "")
            jsonObject.put("altitudeaccuracy", "")
            jsonObject.put("cacheDate", "")
        } catch (e: JSONException) {
            TLogger.logErrorThrowable( "其他", "MyMoneySms", "FenriTraApiRequestEngine", e)
        }
        view.evaluateJavascript("javascript:window.onReceiveLocation($jsonObject)",null)

    }


    /**
     * Type 0 sends the full user info, and type 2 sends the base info plus IP address and auth
     * extension; any other type sends nothing. The name is quoted by jsString and used as
     * window[...], so a name with dots is looked up as one property.
     */
    fun sendUserInfo(view: WebView, type: Int, jsMethodName: String) {

        // 其他类型不回调
        when (type) {
            0 -> {
                val jsonObject = UserInfoUtil.getUserInfo(view.context)
                postJsCallback(view, String.format("javascript:window[" + jsString(jsMethodName) + "](%s);", jsonObject.toString()))
            }
            2 -> {
                val jsonObject = UserInfoUtil.getBaseInfo(view.context)
                try {
                    // A JSONException while adding fields is logged, and the base info is still
                    // sent.
                    jsonObject.put("ip_address", UserInfoUtil.localIp)
                    jsonObject.put("extend",UserSession.getAuthExtend())
                } catch (e: JSONException) {
                    TLogger.logErrorThrowable( "其他", "MyMoneySms", "FenriTraApiRequestEngine", e)
                }

                postJsCallback(view, String.format("javascript:window[" + jsString(jsMethodName) + "](%s);", jsonObject.toString()))
            }
        }
    }

    /**
     * Creates the Camera folder if needed and names the output by the current time in
     * milliseconds, so captures do not overwrite each other; the camera app writes there, and
     * request code 100 marks the result.
     */
    private fun startCameraCapture(activity: Activity) {
        val cameraFile = File(getCameraDirectory())
        if (!cameraFile.exists()) {
            cameraFile.mkdirs()
        }
        mImageOutputFile = File(cameraFile.absolutePath + '/' + System.currentTimeMillis() + ".jpg")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri(activity, mImageOutputFile))
        activity.startActivityForResult(intent, 100)
    }

    /**
     * Posts to the view's thread and logs the script after loading it.
     */
    private fun postJsCallback(view: WebView, loginActionJs: String) {
        view.post { Companion.loadUrlWithLog(view, loginActionJs) }
    }

    /**
     * Processes whatever mImageOutputFile currently names, so it must follow a capture that set
     * it.
     */
    fun handlePhotoRequest(view: WebView, height: Int, width: Int) {
        processPhotoInBackground(view, height, width)
    }

    fun onActivityResultPhoto(requestCode: Int, data: Intent?, webview: WebView, height: Int, width: Int) {

        // A missing intent or Uri shows an error toast. Content Uris are resolved to a file path
        // through UriPathResolver, and others use the Uri path; a null path shows a toast,
        // otherwise the file becomes mImageOutputFile and is processed in the background.
        if (data == null) {
            ToastUtil.showToast("选择图片文件出错")
            return
        }
        val uri = data.data
        if (uri == null) {
            ToastUtil.showToast("选择图片文件出错")
            return
        }
        val path: String? = if ("content" == uri.scheme) {
            UriPathResolver.getPath(AppContext.getContext(), uri)
        } else {
            uri.path
        }
        if (path != null) {
            mImageOutputFile = File(path)
            processPhotoInBackground(webview, height, width)
        } else {
            ToastUtil.showToast("选择图片文件不正确")
        }
    }
    fun showPhotoSourceDialog(context: Activity, hashMap: HashMap<String, String>, enc: Boolean) {
        // Stores the parameters and encode flag for the later processing step. Only when
        // pickphotoAble is "1" does it offer camera or gallery; any other value goes straight to
        // the permission check and the camera.
        mQuerryParams = hashMap
        mEncode = enc
        if ("1" == hashMap["pickphotoAble"]) {
            val view = LayoutInflater.from(context).inflate(R.layout.alerdialog_bottom, null)
            createPhotoSourceDialog(context, view,
                { dialog1, data -> onTakePhotoChosen(this, context, dialog1, data) },
                { dialog1, data -> onPickFromGallery(this, context, dialog1, data) })
        } else {
            checkStoragePermission(context)
        }
    }
}
