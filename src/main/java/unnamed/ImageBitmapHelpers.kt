package unnamed

import androidx.compose.ui.graphics.ImageBitmap

/** Reads pixels from the image starting at the coordinates ([startX], [startY]). */
fun ImageBitmap.readPixels(
    buffer: IntArray,
    startX: Int = 0,
    startY: Int = 0,
    width: Int = this.width,
    height: Int = this.height,
    offset: Int = 0,
    stride: Int = width
) {
    // With the default stride, rows are packed, so a 4x3 read fills 12 ints from offset.
    this.readPixels(buffer, startX, startY, width, height, offset, stride)
}
