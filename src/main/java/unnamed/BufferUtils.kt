package unnamed

import java.io.EOFException

val HEX_DIGITS =
    AsciiCodec.encode("0123456789abcdef")

@Throws(EOFException::class)
fun Buffer2.readUtf8Line(newline: Long): String {
    return when {
        // newline is the index of '\n', and a preceding '\r' is dropped too, e.g. "ab\r\n" with
        // newline 3 returns "ab" and consumes 4 bytes. The newline > 0 check avoids reading index
        // -1.
        newline > 0 && this[newline - 1] == '\r'.code.toByte() -> {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = readUtf8(newline - 1L)
            skip(2L)
            result
        }
        else -> {
            // Read everything until '\n', then skip the '\n'.
            val result = readUtf8(newline)
            skip(1L)
            result
        }
    }
}

fun Buffer2.selectFromOptions(options: SelectOptions, selectTruncated: Boolean = false): Int {
    // An empty buffer matches nothing: the result is -1, or -2 when selectTruncated is set.
    val head = this.head ?: return if (selectTruncated) -2 else -1

    // We can't index buffer segments from the Trie directly because it may split across multiple
    // segments. So we track a byte array, index, and limit in separate local vars and update
    // them as we traverse through the Trie and through the buffer manually.
    var s: BufferSegment? = head
    var data = head.data
    var segmentPos = head.pos
    var segmentLimit = head.limit

    // Return the index of the longest option that is a prefix of the buffer.
    val opts = options.trie

    // Current node in the trie to examine.
    var node = 0
    var result = -1
    // Each node holds an option count, then the result index if input ends here (-1 if none). A
    // negative count marks a scan node of that many literal bytes and one next entry. A positive
    // count lists that many bytes followed by as many next entries.
    navigate@ while (true) {
        // Consume all encoded options at this node.
        val nodeOptionsCount = opts[node]

        // Remember the result index if we could see the end of the buffer in this node.
        val resultIfEndOfBuffer = opts[node + 1]
        if (resultIfEndOfBuffer != -1) {
            result = resultIfEndOfBuffer
        }
        // A null s means the previous step reached the buffer end, so the best result so far is
        // kept.
        if (s == null) break

        // Evaluate 'nodeOptions' now.
        node += 2
        val nextNode: Int
        if (nodeOptionsCount < 0) {
            // Scan options: a fixed byte sequence that must match the buffer byte by byte.
            val nodeOptionsEnd = node + nodeOptionsCount * -1

            while (true) {
                val byte = data[segmentPos++].toInt() and 0xff
                if (byte != opts[node++]) return result // Didn't match! Short-circuit return.
                val nodeOptionsComplete = node == nodeOptionsEnd
                if (segmentPos == segmentLimit) {
                    // Advance to the next segment.
                    s = s!!.next!!
                    segmentPos = s.pos
                    data = s.data
                    segmentLimit = s.limit

                    // Segments form a circular list, so coming back to head means the whole buffer
                    // was read. Ending mid-scan counts as truncation.
                    if (s === head) {
                        if (!nodeOptionsComplete) break@navigate // We were exhausted!
                        s = null // We were exhausted at the end of the buffer!
                    }
                }
                if (nodeOptionsComplete) {
                    nextNode = opts[node] // We matched all options at this node.
                    break
                }
            }
        } else {
            // Select options: look for the next byte among this node's choices.
            val byte = data[segmentPos++].toInt() and 0xff
            val selectLimit = node + nodeOptionsCount
            while (true) {
                if (node == selectLimit) return result
                if (byte == opts[node]) {
                    nextNode = opts[node + nodeOptionsCount]
                    break
                }
                node++
            }
            if (segmentPos == segmentLimit) {
                // Advance to the next segment.
                s = s.next!!
                segmentPos = s.pos
                data = s.data
                segmentLimit = s.limit

                if (s === head) {
                    s = null // We were exhausted at the end of the buffer!
                }
            }
        }
        // A non-negative entry is a final option index; a negative one is the next node position,
        // negated.
        if (nextNode >= 0) return nextNode // We found a selection.
        node = -nextNode
    }
    // The input ran out before a definite choice. With selectTruncated, -2 says more bytes could
    // change the answer; otherwise the longest match seen is returned, or -1.
    if (selectTruncated) return -2
    return result
}
