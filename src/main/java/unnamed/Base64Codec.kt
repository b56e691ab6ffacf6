/*
 * Converts between bytes and Base64 text. Decoding accepts characters from both the standard and
 * URL-safe alphabets, skips whitespace and ignores trailing '=' padding. It returns null for any
 * other character or for a length that cannot be decoded. Encoding looks up each 6-bit value in a
 * 64-entry byte table and pads the result with '='.
 */
package unnamed

object Base64Codec {
    val standardAlphabet: ByteArray = Base64Source.default.alphabet(
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
    ).toBytes()

    val urlSafeAlphabet: ByteArray = Base64Source.default.alphabet(
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
    ).toBytes()

    fun decodeBase64(base64: String): ByteArray? {
        // Trailing padding and whitespace are dropped first. A '=' anywhere else falls into the
        // else branch and fails the decode.
        var end = base64.length
        while (end > 0) {
            val c = base64[end - 1]
            if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') break
            end--
        }
        // Six bits per character, rounded down: for "TWE=" end is 3, which gives 18 bits and room
        // for 2 bytes. Whitespace inside the text inflates this count, which is why copyOf trims
        // the array at the end.
        val out = ByteArray((end.toLong() * 6L / 8L).toInt())
        var buffer = 0
        var accumulatedBits = 0
        var outIndex = 0
        var i = 0
        while (i < end) {
            val c = base64[i]
            val sextet = when (c) {
                in 'A'..'Z' -> c - 'A'
                in 'a'..'z' -> c - 'a' + 26
                in '0'..'9' -> c - '0' + 52
                '+', '-' -> 62
                '/', '_' -> 63
                '\n', '\r', ' ', '\t' -> {
                    i++
                    continue
                }
                else -> return null
            }
            // buffer is never cleared. Older bits move above bit 24 and are discarded by the
            // shifts and toByte calls.
            buffer = buffer shl 6 or sextet
            accumulatedBits += 6
            if (accumulatedBits == 24) {
                out[outIndex++] = (buffer shr 16).toByte()
                out[outIndex++] = (buffer shr 8).toByte()
                out[outIndex++] = buffer.toByte()
                accumulatedBits = 0
            }
            i++
        }
        // Leftover bits after the last full group: 6 bits cannot form a byte, 12 give one byte and
        // 18 give two. For "TWE" (19, 22, 4), the 18 bits shifted left by 6 yield 77 and 97, the
        // bytes of "Ma".
        when (accumulatedBits) {
            6 -> return null
            12 -> out[outIndex++] = (buffer shl 12 shr 16).toByte()
            18 -> {
                val shifted = buffer shl 6
                out[outIndex++] = (shifted shr 16).toByte()
                out[outIndex++] = (shifted shr 8).toByte()
            }
        }
        return if (outIndex == out.size) out else out.copyOf(outIndex)
    }

    fun encodeBase64(input: ByteArray, map: ByteArray = standardAlphabet): String {
        // Four characters for each started three-byte group, so an empty input gives an empty
        // string.
        val output = ByteArray((input.size + 2) / 3 * 4)
        val end = input.size - input.size % 3
        var i = 0
        var j = 0
        while (i < end) {
            val a = input[i++].toInt() and 0xff
            val b = input[i++].toInt() and 0xff
            val c = input[i++].toInt() and 0xff
            output[j++] = map[a shr 2]
            // Infix calls evaluate left to right, so this reads ((a and 3) shl 4) or (b shr 4).
            // For "Ma" the result is 22, the index of 'W'.
            output[j++] = map[a and 0x03 shl 4 or (b shr 4)]
            output[j++] = map[b and 0x0f shl 2 or (c shr 6)]
            output[j++] = map[c and 0x3f]
        }
        when (input.size - end) {
            1 -> {
                val a = input[i].toInt() and 0xff
                output[j++] = map[a shr 2]
                output[j++] = map[a and 0x03 shl 4]
                output[j++] = '='.code.toByte()
                output[j++] = '='.code.toByte()
            }
            2 -> {
                val a = input[i++].toInt() and 0xff
                val b = input[i].toInt() and 0xff
                output[j++] = map[a shr 2]
                output[j++] = map[a and 0x03 shl 4 or (b shr 4)]
                output[j++] = map[(b and 0x0f) shl 2]
                output[j++] = '='.code.toByte()
            }
        }
        return output.toAscii()
    }
}
