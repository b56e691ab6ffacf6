package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import java.io.ByteArrayOutputStream

/**
 * Cuts the card out of a captured photo for the OCR upload.
 */
object CardImageUtil {

    private const val MAX_UPLOAD_BYTES = 2 * 1024 * 1024

    /**
     * Turns the JPEG [data] upright by [rotationDegrees], maps [scanRect] (preview coordinates of a
     * preview [previewWidth] x [previewHeight]) onto the photo, crops it and compresses the crop to
     * JPEG, lowering the quality until it fits the OCR's 2 MB limit. An undecodable photo gives an
     * empty array.
     */
    @JvmStatic
    fun cropAndCompress(data: ByteArray, scanRect: Rect, previewWidth: Int, previewHeight: Int, rotationDegrees: Int): ByteArray {
        val decoded = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return ByteArray(0)
        val upright = if (rotationDegrees % 360 != 0) {
            val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
            Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
        } else {
            decoded
        }
        val scaleX = upright.width.toFloat() / previewWidth
        val scaleY = upright.height.toFloat() / previewHeight
        val left = (scanRect.left * scaleX).toInt().coerceIn(0, upright.width - 1)
        val top = (scanRect.top * scaleY).toInt().coerceIn(0, upright.height - 1)
        val right = (scanRect.right * scaleX).toInt().coerceIn(left + 1, upright.width)
        val bottom = (scanRect.bottom * scaleY).toInt().coerceIn(top + 1, upright.height)
        val cropped = Bitmap.createBitmap(upright, left, top, right - left, bottom - top)
        var quality = 90
        var bytes: ByteArray
        do {
            val out = ByteArrayOutputStream()
            cropped.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (bytes.size > MAX_UPLOAD_BYTES && quality > 10)
        return bytes
    }
}
