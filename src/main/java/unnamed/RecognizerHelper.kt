/*
 * Shared helpers for a recognizer behind a WebView bridge: Base64 bitmap encoding with optional
 * rescaling and quality reduction, reading a size from a TagInfo, and reporting failures to the
 * page. Failure reports fill a JSON object with code and message from ResultInfo through
 * putResultInfo. They then go to the TagInfo's native callback if one is set, otherwise to its H5
 * callback through JsBridgeUtils. Parsing and encoding errors are logged and swallowed, falling
 * back to a default result instead of throwing.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import org.json.JSONException
import org.json.JSONObject

open class RecognizerHelper{

    /**
     * 传来的 size 有值时，会根据值来判断压缩大小
     * @param widthStr 传来的 size 数值
     * @param maxSize 图片大小上限(KB)，超过时降低压缩质量
     */
    fun encodeBitmap(originImage: Bitmap?, widthStr: String?, maxSize: Int): String? {
        // A null image yields an empty string, not null.
        if (null == originImage) {
            return ""
        }
        var base64 = ""
        var needHandleImage = false
        var width = originImage.width
        try {
            if (!StringUtils.isNotEmpty(widthStr)) {
                TLogger.logDebug("BaseRecognizerHelper", "Not Need handle image...")
            } else {
                // A non-numeric size throws here before needHandleImage is set, so the original
                // image is encoded unscaled.
                width = widthStr!!.toInt()
                needHandleImage = true
            }
        } catch (e: Exception) {
            TLogger.logErrorThrowable("风控", "MyMoneySms", "BaseRecognizerHelper", e)
        }

        if (!needHandleImage) {
            base64 = BitmapUtil.bitmapToBase64(originImage)
        } else {
            //按原图长宽比例设置高
            try {
                // Integer arithmetic keeps the aspect ratio: a 1000x750 image asked for width 400
                // gives 400*750/1000 = 300.
                val height = width * originImage.height / originImage.width
                TLogger.logDebug("BaseRecognizerHelper", "corp to height: $height, width: $width")
                val compressedBitmap = BitmapUtil.scaleBitmap(originImage, width, height)
                try {
                    val imageSize = compressedBitmap.byteCount / 1024
                    TLogger.logDebug("BaseRecognizerHelper", "Original File size: $imageSize")
                    //如果图片太大时
                    if (imageSize > maxSize) {
                        // Quality falls as the size in MB grows: 2048 KB gives 100/2 = 50, while
                        // 512 KB over a smaller maxSize computes 200 and is capped at 100.
                        val quality = (100 / (imageSize / 1024f)).toInt()
                        base64 = BitmapUtil.bitmaptoString(compressedBitmap, if (quality > 100) 100 else quality)
                    } else {
                        base64 = BitmapUtil.bitmapToBase64(compressedBitmap)
                    }
                } catch (e: Exception) {
                    TLogger.logErrorThrowable("风控", "MyMoneySms", "BaseRecognizerHelper", e)
                    // If measuring or compressing fails, the scaled bitmap is still encoded with
                    // default settings.
                    base64 = BitmapUtil.bitmapToBase64(compressedBitmap)
                }
            } catch (e: Exception) {
                TLogger.logErrorThrowable("风控", "MyMoneySms", "BaseRecognizerHelper", e)
                // Any failure while scaling falls back to encoding the original image.
                base64 = BitmapUtil.bitmapToBase64(originImage)
            }

        }
        return base64
    }

    /**
     * Returns the tag's size when it parses to a positive integer; empty, non-numeric, zero or
     * negative sizes all give 1024.
     */
    fun parseTagSize(tagInfo: TagInfo): Int {
        try {
            val size = tagInfo.size
            if (StringUtils.isNotEmpty(size)) {
                val size1 = size!!.toInt()
                if (size1 > 0) {
                    return size1
                }
            }
        } catch (e: Exception) {
            TLogger.logErrorThrowable("风控", "MyMoneySms", "BaseRecognizerHelper", e)
        }

        return 1024
    }

    /**
     * 检查设备 camera 是否可用
     */
    fun checkCameraAvailable(context: Context?, webView: WebView, info: TagInfo): Boolean {
        // Returns false after invoking the configured permission-denied action and reporting
        // CAMERA_NOT_AVAILABLE. The non-null assertion makes a null context throw instead of being
        // reported, so callers must rule that out first, for example with handleNullContext.
        if (!ScanCameraUtils.isCameraAvailable(context!!)) {
            RecognizerConfig.instance.actionBuilder.permissionDeniedAction.invoke(context)
            val jsb = JSONObject()
            putResultInfo(jsb, ResultInfo.CAMERA_NOT_AVAILABLE)
            // The native callback takes precedence; the H5 callback is used only when no native
            // one is set.
            if (null != info.callback) {
                info.callback!!.respond(false, 1, "failed", jsb.toString())
            } else {
                JsBridgeUtils.callJs(webView, info.h5Callback, jsb.toString())
            }
            return false
        }
        return true
    }

    fun putResultInfo(jsb: JSONObject?, resultInfo: ResultInfo) {
        // A null object is ignored; a JSON error is logged and keeps any field already written.
        if (null != jsb) {
            try {
                jsb.put("code", resultInfo.code)
                jsb.put("message", resultInfo.message)
            } catch (e: JSONException) {
                TLogger.logErrorThrowable("OCR认证", "MyMoneySms", "BaseRecognizerHelper", e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Inverted sense: true means the context was null and BAD_ARGUMENTS has already been reported,
     * so the caller should stop.
     */
    fun handleNullContext(context: Context?, webView: WebView, info: TagInfo): Boolean {
        if (null == context) {
            val jsonObject = JSONObject()
            putResultInfo(jsonObject, ResultInfo.BAD_ARGUMENTS)
            if (null != info.callback) {
                info.callback!!.respond(false, 1, "failed", jsonObject.toString())
            } else {
                JsBridgeUtils.callJs(webView, info.h5Callback, jsonObject.toString())
            }
            return true
        }
        return false
    }

    /**
     * Codes are not unique, since many entries share "2", so only the message tells those apart.
     */
    enum class ResultInfo(val code: String, val message: String) {
        CAMERA_NOT_AVAILABLE("-1", "摄像头不可用，或用户拒绝授权使用"), CANCELED("0", "识别失败"), NORMAL("1", "正常"), RESULT_ERROR(
            "2",
            "识别结果出现异常"
        ),
        API_NOT_FOUND("2", "所调用的API不存在"),
        BAD_ARGUMENTS("2", "参数解析出错"),
        ACCOUNT_NOT_EXIST("2", "请求账号不存在"),
        WRONG_PASSWORD("2", "请求密码不正确"),
        ACCOUNT_FREEZE("2", "请求帐号被冻结"),
        NO_ACCESS_RIGHT("2", "请求没有此接口访问权限"),
        REQUEST_FAILURE("2", "请求验签失败"),
        REQUEST_NO_RESULT("2", "请求没有查询到结果"),
        DUPLICATE_REQUEST("2", "请求重复的请求"),
        NOT_ENOUGH_BALANCE("2", "请求账号余额不足"),
        REMAIN_TIMES_NOT_ENOUGH("2", "剩余次数不足"),
        IMAGE_OVER_SIZE("2", "客户发送的请求大小超过了20MB限制或单张照片大小超过了2MB"),
        RECOGNIZER_INIT_FAILED("3", "算法SDK初始化失败：可能是模型路径错误，SDK权限过期，包名绑定错误"),
        AUTHENTICATION_FAILED("4", "API账户验证错误：请检查网络以及您的API ID和API Secret信息"),
        UNKNOWN_RESULT("5", "未知结果"),
        RECOGNIZER_FAIL_SCAN_TIME_OUT("6", "识别结果失败:扫描超时")
    }

    companion object

}
