/*
 * Runs a camera screen that photographs a bank card, crops the shot to an on-screen scan frame and
 * sends it to a recognition service, returning the parsed card info to the caller. Control runs
 * from the camera-permission check through view setup and CameraX binding; a tap on the capture
 * text then takes a picture whose bytes are cropped, compressed and uploaded in a coroutine. The
 * crop rectangle is computed once the preview is laid out, and both the overlay and the cropping
 * step use it. Denied permission ends with result code 2, and capture, binding and upload failures
 * end with RESULT_CANCELED.
 */
package com.beltezo.bankcard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import android.view.WindowManager
import com.google.common.util.concurrent.ListenableFuture
import com.beltezo.bankcard.model.BankCardInfo
import com.beltezo.bankcard.view.ScanCardDrawView
import java.util.concurrent.Executor
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BankCardHolder
import unnamed.CardImageUtil
import unnamed.TLogger
import unnamed.NetworkService
import unnamed.ProgressDialog
import unnamed.RectCache
import unnamed.dipToPx
import com.google.gson.Gson

/**
 * The activity is its own CoroutineScope through MainScope(), so launch in uploadImage runs on the
 * main thread and cancel() in onDestroy stops any pending upload.
 */
class BankCardActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    companion object

    private lateinit var previewView: PreviewView
    private lateinit var captureTv: TextView
    private var camera: androidx.camera.core.Camera? = null
    private var imageCapture: androidx.camera.core.ImageCapture? = null
    private lateinit var overlayContent: FrameLayout
    private lateinit var tipTv: TextView
    private lateinit var progressDialog: ProgressDialog
    private lateinit var windowManager: WindowManager

    private var preview: androidx.camera.core.Preview? =null
    private lateinit var executor: Executor
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private lateinit var cameraProvider: ProcessCameraProvider
    /**
     * Both flags are read from intent extras in onCreate and decide whether uploadImage keeps the
     * parsed info and the cropped bytes in BankCardHolder.
     */
    private var enableBankCardInfoCache = false
    private var needCardImage = false


    /**打开相机 开始预览 检查权限*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_card)
        windowManager = getSystemService(WindowManager::class.java)
        needCardImage = intent.getBooleanExtra("extra_is_need_card_image", false)
        enableBankCardInfoCache = intent.getBooleanExtra("extra_is_enable_bank_card_info_cache", false)
        // Views and camera are set up only once permission is confirmed; if it has to be
        // requested, onRequestPermissionsResult does the setup instead.
        requestCameraPermission {
            initViewsAndCamera()
        }
    }

    /**相机权限申请结果*/
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 10 matches the one passed in requestCameraPermission; any other code, or a
        // denied or empty result, falls through to finishing with result code 2.
        if (requestCode==10) {
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                initViewsAndCamera()
                return
            }
        }
        setResult(2)
        finish()
    }

    /**请求相机权限*/
    private fun requestCameraPermission(success: () -> Unit) {
        // Before Android M the camera permission is granted at install time, so the callback runs
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                success.invoke()
            } else {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 10)
            }
        } else {
            success.invoke()
        }
    }

    /**申请权限后 - 初始化视图与相机*/
    private fun initViewsAndCamera() {
        previewView = findViewById(R.id.preview)
        captureTv = findViewById(R.id.id_tv_capture)
        overlayContent = findViewById(R.id.overlay_content_fl)
        tipTv = findViewById(R.id.tip_tv)
        tipTv.visibility = View.VISIBLE
        captureTv.visibility = View.VISIBLE
        progressDialog = ProgressDialog(this).apply {
            setMessage("请稍后...")
            setCancelable(false)
        }

        // The main executor makes the provider listener and the capture callbacks run on the UI
        // thread, where they touch views and the dialog.
        executor = ContextCompat.getMainExecutor(this)
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProvider = cameraProviderFuture.get()
        cameraProviderFuture.addListener({
            bindPreviewAndCapture(cameraProvider)
        }, executor)

        // A tap before binding has finished, or after binding failed, finds imageCapture null and
        // ends the screen as canceled.
        captureTv.setOnClickListener {
            val capture = imageCapture
            if (capture == null) {
                Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show()
                finishCanceled()
                return@setOnClickListener
            }

            capture.takePicture(executor, object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    // Only the preview use case is unbound, which stops the live feed while the
                    // shot is processed.
                    preview?.let { cameraProvider.unbind(it) }
                    progressDialog.show()
                    // imageToBytes copies the first plane only and yields an empty array if the
                    // copy throws.
                    val byteArray = imageToBytes(image)
                    TLogger.logDebug("BankCardActivity", "size=${byteArray.size / 1024 / 1024},w=${image.width},h=${image.height}")
                    val uploadBytes = try {
                        // The crop uses cardScanRect together with the preview size and the image
                        // rotation, so layoutScanOverlay must already have set the rect. Any
                        // exception becomes an empty array, and finally closes the ImageProxy on
                        // every path.
                        CardImageUtil.cropAndCompress(byteArray, cardScanRect, previewView.width, previewView.height, image.imageInfo.rotationDegrees)
                    } catch (e: Exception) {
                        TLogger.logError("其他",
                            "BankCard",
                            "BankCardActivity",
                            "图片裁剪或压缩异常",
                            e, null)
                        ByteArray(0)
                    } finally {
                        image.close()
                    }
                    // An empty array, whether from a caught exception or returned by the crop,
                    // cancels instead of uploading.
                    if (uploadBytes.isEmpty()) {
                        finishCanceled()
                    } else {
                        uploadImage(uploadBytes)
                    }
                }

                override fun onError(exception: ImageCaptureException) {
                    super.onError(exception)
                    TLogger.logError(
                        "其他",
                        "BankCard",
                        "BankCardActivity",
                        "相机拍摄异常",
                        exception, null)
                    finishCanceled()
                }
            })
        }
        // Posting defers the overlay until the preview has been laid out, because
        // layoutScanOverlay reads its width, height, top and left.
        previewView.post {
            layoutScanOverlay()
        }
    }

    /**
     * Set by layoutScanOverlay and read later when a capture is cropped.
     */
    private lateinit var cardScanRect: Rect
    /**计算卡片扫描框位置并添加扫描视图*/
    private fun layoutScanOverlay() {
        // 1.1 设置卡片扫描框位置
        cardScanRect = RectCache.getCachedRect(1, false, previewView.width, previewView.height)
        //得到补偿偏移坐标
        cardScanRect.top += 35
        cardScanRect.bottom += 35
        cardScanRect.top += previewView.top
        cardScanRect.bottom += previewView.top
        cardScanRect.left += previewView.left
        cardScanRect.right += previewView.left
        val onTopView = ScanCardDrawView(this).apply {
            scanRect = cardScanRect
            screenWidth = resources.displayMetrics.widthPixels
            screenHeight = resources.displayMetrics.heightPixels
        }
        overlayContent.addView(onTopView)
        // 1.2 设置提示文本位置
        val tipTvLayoutParams = (tipTv.layoutParams as FrameLayout.LayoutParams).apply {
            // Places the tip text 36 dp, converted by dipToPx, above the scan frame's top edge.
            topMargin = cardScanRect.top - this@BankCardActivity.dipToPx(36f)
        }
        tipTv.layoutParams = tipTvLayoutParams
    }

    /**绑定预览 拍照 跟踪生命周期*/
    private fun bindPreviewAndCapture(cameraProvider: ProcessCameraProvider) {
        try {
            // Unbinding everything first means this call always starts with no use cases bound.
            cameraProvider.unbindAll()
            @Suppress("DEPRECATION")
            val bounds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds
            } else {
                Rect(0, 0, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            }
            // Preview and capture get the same aspect ratio and rotation, so the captured frame
            // has the same shape as what the preview shows.
            val screenAspectRatio = chooseAspectRatio(
                bounds.width(),
                bounds.height()
            )
            val rotation = previewView.display.rotation
            preview = androidx.camera.core.Preview.Builder()
                .setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .build()
            preview?.setSurfaceProvider(previewView.surfaceProvider)

            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build()

            imageCapture = androidx.camera.core.ImageCapture.Builder()
                .setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .setCaptureMode(androidx.camera.core.ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .build()
            // Binding to this activity's lifecycle lets CameraX start and stop the camera with it;
            // any exception here, such as a missing back camera, cancels the screen.
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, imageCapture, preview)
        } catch (e: Exception) {
            TLogger.logErrorThrowable(
                "其他",
                "BankCard",
                "BankCardActivity",
                e
            )
            finishCanceled()
        }
    }

    /**将屏幕宽高比转换为4/3或16/9*/
    private fun chooseAspectRatio(width:Int,height:Int): Int {
        // The ratio is long side over short side, so orientation does not matter. For 1080×2340 it
        // is about 2.17, nearer 16:9 (1.78) than 4:3 (1.33), so RATIO_16_9 is chosen; a tie goes
        // to 4:3.
        val ratio = max(width,height).toDouble()/ min(width,height)
        // 拍摄端更接近哪个宽高比
        return if (abs(ratio - 1.3333333333333333) <= abs(ratio - 1.7777777777777777)) {
            androidx.camera.core.AspectRatio.RATIO_4_3
        } else {
            androidx.camera.core.AspectRatio.RATIO_16_9
        }
    }

    private fun imageToBytes(image: ImageProxy): ByteArray {
        return try {
            val buffer = image.planes[0].buffer
            ByteArray(buffer.capacity()).also {
                // Rewinding sets the read position to zero before capacity bytes are copied into
                // the new array.
                buffer.rewind()
                buffer.get(it)
            }
        } catch (e: Exception) {
            TLogger.logError("其他", "BankCard", "BankCardActivity","图像数据转换失败",e, null)
            ByteArray(0)
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        // Back also dismisses any shown progress dialog and reports RESULT_CANCELED.
        dismissProgressDialog()
        finishCanceled()
    }

    private fun dismissProgressDialog() {
        // The isInitialized check covers back presses or destruction that happen before
        // initViewsAndCamera ran, such as while permission is still pending.
        if (::progressDialog.isInitialized && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun onDestroy() {
        dismissProgressDialog()
        // Cancelling the scope stops an in-flight upload coroutine once the activity is going
        // away.
        cancel()
        super.onDestroy()
    }


    /**上传照片识别*/
    fun uploadImage(imageByte: ByteArray) {
        // The coroutine runs on the main dispatcher; only reading the response body is moved to
        // Dispatchers.IO here.
        launch(Dispatchers.Main) {
            try {
                val response = NetworkService.getOrCreateInstance().ocr(imageByte)
                if (response.isSuccessful) {
                    val body = response.body() ?: return@launch
                    val resultStr = withContext(Dispatchers.IO) { body.string() }
                    TLogger.logDebug("BankCardActivity", "resultStr=${resultStr}")
                    // 识别成功
                    val info = Gson().fromJson(resultStr, BankCardInfo::class.java)
                    TLogger.logDebug("BankCardActivity", "number=${info.numberWithSpace}")
                    if (enableBankCardInfoCache) {
                        BankCardHolder.bankCardInfo = info
                    }
                    if (needCardImage) {
                        BankCardHolder.imageData = imageByte
                    }
                    val resultIntent = Intent().apply {
                        putExtra("extra_bank_card_info", info)
                    }
                    // Success is reported with result code 1 and the info under
                    // extra_bank_card_info.
                    setResult(1, resultIntent)

                    dismissProgressDialog()
                    finish()
                } else {
                    val errorCode = response.code()
                    TLogger.logDebug("BankCardActivity", "code=$errorCode")

                    var errorMsg: String? = null
                    // The error body, if present, is read only for logging; every response outside
                    // 200–299 cancels the screen.
                    response.body()?.let {
                        errorMsg = withContext(Dispatchers.IO) {
                            it.string()
                        }
                        TLogger.logDebug("BankCardActivity", "msg=$errorMsg")
                        TLogger.logInfo(
                            "其他",
                            "BankCard",
                            "BankCardActivity",
                            "errorCode=$errorCode,errorMsg=$errorMsg"
                        )
                    }
                    dismissProgressDialog()
                    finishCanceled()
                }
            } catch (e: Exception) {
                TLogger.logErrorThrowable("其他", "BankCard", "BankCardActivity", e)
                dismissProgressDialog()
                finishCanceled()
            }
        }
    }

    /**
     * Capture, binding and upload failures and back presses all finish through here, while denied
     * permission uses result code 2 instead.
     */
    private fun finishCanceled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
