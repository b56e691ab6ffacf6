/*
 * Defines per-stream callbacks, keyed by stream id, for a reset with an ErrorCode, incoming
 * request headers, response headers, and body data read from a BufferedSource. Three of the
 * callbacks return a Boolean to their caller. NONE is a shared no-op listener whose Boolean
 * callbacks all return true and whose onData consumes the data it is offered.
 */
package unnamed

import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/** Listener of events on a stream. */
interface StreamListener {
  /** 流被重置时调用*/
  fun onRstStream(streamId: Int, errorCode: ErrorCode)

  /** 当新请求进入时调用*/
  fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

  /** 当新的响应可用时调用*/
  fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean

  /** 当解析到新的请求/响应数据时调用*/
  @Throws(IOException::class)
  fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean

  companion object {
    /**
     * [StreamListener] 的默认实现，
     * - 接受所有请求头和响应头
     * - 对于流 [onData] 方法会跳过字节数
     */
    @JvmField
    val NONE: StreamListener = NoOpStreamListener()

    class NoOpStreamListener : StreamListener {

      override fun onRstStream(streamId: Int, errorCode: ErrorCode) = Unit

      override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean {
        return true
      }

      override fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean {
        return true
      }

      @Throws(IOException::class)
      override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean {
        // Skipping exactly byteCount bytes advances the source past this frame's data even though
        // nothing reads it; skip can throw IOException, which onData declares.
        source.skip(byteCount.toLong())
        return true
      }
    }
  }
}
