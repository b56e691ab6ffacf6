/*
 * Sends HTTP requests through one shared OkHttp client and exposes a process-wide singleton that
 * implements HttpRequest2. Every request method fills a Request.Builder with its URL, body and
 * headers, then hands it to execute. execute runs the call synchronously and turns IOException
 * into HttpRequestException. The response variants return an open HttpResponse that the caller
 * must close. The text variants close it themselves and read the body through readBody, which
 * throws on a non-success status.
 */
package unnamed

import android.net.Uri
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException

/**
 * Instances come only from getOrCreate, so every caller shares one client, its dispatcher and its
 * interceptors.
 */
class OkHttpManager private constructor(
    private val httpConfig: HttpConfig,
    private val interceptors: List<Interceptor>
) : HttpRequest2 {

    /**
     * Built once per instance from the config and interceptors given to the first getOrCreate
     * call.
     */
    private val networkClient: NetworkClient = NetworkClient(httpConfig, interceptors)

    /**
     * Exposed so other code can reuse the same connection pool and dispatcher that cancelAll acts
     * on.
     */
    val client: OkHttpClient = networkClient.mOkHttpClient

    @Throws(HttpRequestException::class)
    override fun get(url: String, paramMap: Map<String, String>): String {
        return getText(url, paramMap, emptyMap())
    }

    @Throws(HttpRequestException::class)
    override fun getResponse(
        url: String,
        paramMap: Map<String, String>,
        headerMap: Map<String, String>
    ): HttpResponse {
        // getRawResponse sends the url exactly as given and has no query step of its own, so the
        // params are folded into the url here first.
        return getRawResponse(buildUrlWithParams(url, paramMap), emptyMap(), headerMap)
    }

    @Throws(HttpRequestException::class)
    override fun getRawResponse(
        url: String,
        paramMap: Map<String, String>,
        headerMap: Map<String, String>
    ): HttpResponse {
        Logger2.logLazy("OKHttpRequest") { "Get url:$url, header:$headerMap" }
        val requestBuilder = Request.Builder()
            .url(url)
        addHeaders(requestBuilder, headerMap)
        return execute(url, requestBuilder)
    }

    @Throws(HttpRequestException::class)
    fun postForm(
        url: String,
        paramMap: Map<String, String>,
        headerMap: Map<String, String>
    ): HttpResponse {
        // The form body is URL-encoded key=value pairs; the content type comes from FormBody, not
        // from headerMap.
        Logger2.logLazy("OKHttpRequest") { "Post url:$url, paramMap:$paramMap, header:$headerMap" }
        val requestBuilder = Request.Builder()
            .url(url)
            .post(toFormBody(paramMap))
        addHeaders(requestBuilder, headerMap)
        return execute(url, requestBuilder)
    }

    @Throws(HttpRequestException::class)
    fun putForm(
        url: String,
        paramMap: Map<String, String>,
        headerMap: Map<String, String>
    ): HttpResponse {
        Logger2.logLazy("OKHttpRequest") { "Put url:$url, paramMap:$paramMap, header:$headerMap" }
        val requestBuilder = Request.Builder()
            .url(url)
            .put(toFormBody(paramMap))
        addHeaders(requestBuilder, headerMap)
        return execute(url, requestBuilder)
    }

    @Throws(HttpRequestException::class)
    override fun postJsonResponse(
        url: String,
        jsonBody: String,
        headerMap: Map<String, String>
    ): HttpResponse {
        return requestJson(HttpMethod.Post, url, jsonBody, headerMap)
    }

    @Throws(HttpRequestException::class)
    override fun putJsonResponse(url: String, jsonBody: String, headerMap: Map<String, String>): HttpResponse {
        return requestJson(HttpMethod.Put, url, jsonBody, headerMap)
    }

    @Throws(HttpRequestException::class)
    override fun patchJsonResponse(url: String, jsonBody: String, headerMap: Map<String, String>): HttpResponse {
        return requestJson(HttpMethod.Patch, url, jsonBody, headerMap)
    }

    @Throws(HttpRequestException::class)
    override fun deleteResponse(url: String, paramMap: Map<String, String>, headerMap: Map<String, String>): HttpResponse {
        // The params go into the query string because this DELETE carries no body, unlike
        // deleteJson.
        val urlWithParams = buildUrlWithParams(url, paramMap)
        Logger2.logLazy("OKHttpRequest") { "Delete url:$urlWithParams, header:$headerMap" }
        val requestBuilder = Request.Builder()
            .url(urlWithParams)
            .delete()
        addHeaders(requestBuilder, headerMap)
        return execute(urlWithParams, requestBuilder)
    }

    @Throws(HttpRequestException::class)
    fun deleteJson(url: String, jsonBody: String, headerMap: Map<String, String>): HttpResponse {
        return requestJson(HttpMethod.Delete, url, jsonBody, headerMap)
    }

    @Throws(HttpRequestException::class)
    override fun uploadMultipart(
        url: String,
        multipartBody: MultipartBody,
        headerMap: Map<String, String>
    ): HttpResponse {
        Logger2.logLazy("OKHttpRequest") { "Post url:$url, header:$headerMap" }
        val requestBuilder = Request.Builder()
            .url(url)
            .post(multipartBody)
        addHeaders(requestBuilder, headerMap)
        return execute(url, requestBuilder)
    }

    @Throws(IOException::class, HttpRequestException::class)
    override fun download(url: String, saveFile: File): String {
        Logger2.logLazy("OKHttpRequest") { "Download file url:$url, savePath:${saveFile.absolutePath}" }
        val requestBuilder = Request.Builder()
            .url(url)
        // use closes the response on every path, including the empty-string return and a failed
        // copy. I/O errors while writing the file propagate as raw IOException; only the call
        // itself is wrapped by execute.
        return execute(url, requestBuilder).use { response ->
            val body = response.body()
            // Only an exact 200 counts, so a 204 or 206 also yields "" and leaves saveFile
            // untouched. Callers must treat "" as failure.
            if (response.code() != 200 || body == null) {
                ""
            } else {
                // outputStream truncates an existing file, so a successful download replaces its
                // contents.
                saveFile.outputStream().use { out -> body.byteStream().copyTo(out) }
                saveFile.absolutePath
            }
        }
    }

    override fun cancelAll() {
        // Cancels every call the dispatcher tracks, including synchronous ones blocked in execute.
        // Those then fail with IOException, which execute reports as HttpRequestException.
        client.dispatcher.cancelAll()
    }

    @Throws(HttpRequestException::class)
    override fun getText(
        url: String,
        paramMap: Map<String, String>,
        headerMap: Map<String, String>
    ): String {
        // use closes the response even when readBody throws on a bad status.
        return getResponse(url, paramMap, headerMap).use { readBody(it) }
    }

    @Throws(HttpRequestException::class)
    override fun postJson(url: String, json: String, headerMap: Map<String, String>): String {
        return postJsonResponse(url, json, headerMap).use { readBody(it) }
    }

    @Throws(HttpRequestException::class)
    override fun postMultipartText(
        url: String,
        multipartBody: MultipartBody,
        headerMap: Map<String, String>
    ): String {
        return postMultipartResponse(url, multipartBody, headerMap).use { readBody(it) }
    }

    @Throws(HttpRequestException::class)
    override fun postMultipartResponse(
        url: String,
        multipartBody: MultipartBody,
        headerMap: Map<String, String>
    ): HttpResponse {
        // Same request as uploadMultipart; this only adapts the interface name.
        return uploadMultipart(url, multipartBody, headerMap)
    }

    // Appends the params as a query built on the url's scheme and host
    private fun buildUrlWithParams(url: String, params: Map<String, String>): String {
        // With no scheme or no host, the url comes back unchanged and the params are silently
        // dropped. For example, a relative "/path" loses its params.
        if (params.isEmpty()) return url
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        if (scheme.isNullOrEmpty()) return url
        val host = uri.host
        if (host.isNullOrEmpty()) return url
        val httpUrlBuilder = HttpUrl.Builder().scheme(scheme).host(host)
        for ((key, value) in params) {
            httpUrlBuilder.addQueryParameter(key, value.orEmpty())
        }
        // The query comes from a separate builder that only got the scheme and host, so the url's
        // own path is kept as written and the params join any query it already has.
        return url + (if (url.contains('?')) "&" else "?") + httpUrlBuilder.build().encodedQuery
    }

    @Throws(HttpRequestException::class)
    private fun requestJson(
        method: HttpMethod,
        url: String,
        jsonBody: String,
        headers: Map<String, String>
    ): HttpResponse {
        Logger2.logLazy("OKHttpRequest") { "${method.name} json url:$url, jsonBody:$jsonBody, header:$headers" }
        val body = jsonBody.toRequestBody(MEDIA_TYPE_JSON)
        val requestBuilder = Request.Builder()
            .url(url)
            .addHeader("Content-Type", "application/json")
        addHeaders(requestBuilder, headers)
        when (method) {
            HttpMethod.Post -> requestBuilder.post(body)
            HttpMethod.Put -> requestBuilder.put(body)
            HttpMethod.Patch -> requestBuilder.patch(body)
            HttpMethod.Delete -> requestBuilder.delete(body)
            // Rejected before any network call, and as IllegalArgumentException rather than
            // HttpRequestException, so callers catching only the latter will not see it.
            HttpMethod.Get -> throw IllegalArgumentException("${method.name} is not allowed here")
        }
        return execute(url, requestBuilder)
    }

    /**
     * IOException is wrapped in HttpRequestException; the caller owns the returned response and has to
     * close it, as the string variants do with use.
     */
    @Throws(HttpRequestException::class)
    private fun execute(url: String, requestBuilder: Request.Builder): HttpResponse {
        return try {
            // The response is returned open. The status is logged here for every call, whether or
            // not it succeeded.
            HttpResponse(client.newCall(requestBuilder.build()).execute()).also { response ->
                Logger2.logLazy("OKHttpRequest") { "返回状态码: ${response.code()} >>> $url" }
            }
        } catch (e: IOException) {
            // The cause is kept, so callers can still tell a timeout from a cancel by inspecting
            // e.
            throw HttpRequestException("手机网络错误,请稍候重试", e)
        }
    }

    private fun toFormBody(params: Map<String, String>): FormBody {
        val formBuilder = FormBody.Builder()
        for ((key, value) in params) {
            // Repeated keys cannot occur because the input is a Map, so each name appears in the
            // form once.
            formBuilder.add(key, value.orEmpty())
        }
        return formBuilder.build()
    }

    @Throws(HttpRequestException::class)
    private fun readBody(response: HttpResponse): String {
        // Any status outside 200–299 throws with the code in the message, before the body is read.
        if (response.isSuccessful().not()) {
            throw HttpRequestException("网络不稳定,请稍候重试,错误码:${response.code()}")
        }
        val result = response.body()?.string()
        Logger2.logLazy("OKHttpRequest") { "返回内容: $result" }
        // A missing body reads as "", so callers cannot tell it apart from an empty one.
        return result.orEmpty()
    }

    private fun addHeaders(builder: Request.Builder, headers: Map<String, String>) {
        for ((key, value) in headers) {
            // header() replaces rather than appends, so each name ends up with one value, the one
            // from the map.
            builder.header(key, value.orEmpty())
        }
    }

    companion object {
        /**
         * The literal is a valid media type, so the non-null assertion holds when the companion
         * initializes.
         */
        private val MEDIA_TYPE_JSON = "application/json".toMediaTypeOrNull()!!

        /**
         * Volatile so a thread that sees a non-null instance outside the lock also sees it fully
         * constructed.
         */
        @Volatile
        private var instance: OkHttpManager? = null

        fun getOrCreate(httpConfig: HttpConfig, interceptors: List<Interceptor>): OkHttpManager {
            // Double-checked locking: the first caller's httpConfig and interceptors win, and
            // arguments passed on later calls are ignored.
            return instance ?: synchronized(this) {
                instance ?: OkHttpManager(httpConfig, interceptors).also { instance = it }
            }
        }
    }
}
