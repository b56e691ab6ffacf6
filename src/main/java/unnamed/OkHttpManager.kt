package unnamed

import android.net.Uri
import java.io.File
import java.io.IOException

class OkHttpManager private constructor(
    private val httpConfig: HttpConfig,
    private val interceptors: List<f11>
) : HttpRequest2 {

    private val networkClient: NetworkClient = NetworkClient(httpConfig, interceptors)

    /**
     * Built once from networkClient at construction, so every request shares this client.
     */
    val client: hu1 = networkClient.getOkHttpClient()

    @Throws(NetworkException::class)
    override fun getString(url: String, paramMap: Map<String, String>): String {
        // No extra headers are sent.
        return getStringWithHeaders(url, paramMap, emptyMap())
    }

    @Throws(NetworkException::class)
    override fun getResponse(
        url: String,
        paramMap: Map<String, String>,
        headerMap: Map<String, String>
    ): ng2 {
        val urlWithParams = buildUrlWithParams(url, paramMap)
        Logger2.logLazy("OKHttpRequest") { "Get url:$urlWithParams, header:$headerMap" }
        val requestBuilder = he2.a()
            .u(urlWithParams)
        addHeaders(requestBuilder, headerMap)
        return execute(urlWithParams, requestBuilder)
    }

    @Throws(NetworkException::class)
    override fun postForm(
        url: String,
        paramMap: Map<String, String>,
        headerMap: Map<String, String>
    ): ng2 {
        Logger2.logLazy("OKHttpRequest") { "Post url:$url, paramMap:$paramMap, header:$headerMap" }
        val requestBuilder = he2.a()
            .u(url)
            .k(toFormBody(paramMap))
        addHeaders(requestBuilder, headerMap)
        return execute(url, requestBuilder)
    }

    @Throws(NetworkException::class)
    override fun putForm(
        url: String,
        paramMap: Map<String, String>,
        headerMap: Map<String, String>
    ): ng2 {
        Logger2.logLazy("OKHttpRequest") { "Put url:$url, paramMap:$paramMap, header:$headerMap" }
        val requestBuilder = he2.a()
            .u(url)
            .l(toFormBody(paramMap))
        addHeaders(requestBuilder, headerMap)
        return execute(url, requestBuilder)
    }

    @Throws(NetworkException::class)
    override fun postJson(
        url: String,
        jsonBody: String,
        headerMap: Map<String, String>
    ): ng2 {
        return requestJson(HttpMethod.Post, url, jsonBody, headerMap)
    }

    @Throws(NetworkException::class)
    override fun putJson(url: String, jsonBody: String, headerMap: Map<String, String>): ng2 {
        return requestJson(HttpMethod.Put, url, jsonBody, headerMap)
    }

    @Throws(NetworkException::class)
    override fun deleteJson(url: String, jsonBody: String, headerMap: Map<String, String>): ng2 {
        return requestJson(HttpMethod.Delete, url, jsonBody, headerMap)
    }

    @Throws(NetworkException::class)
    override fun postMultipart(
        url: String,
        multipartBody: ak1,
        headerMap: Map<String, String>
    ): ng2 {
        Logger2.logLazy("OKHttpRequest") { "Post url:$url, header:$headerMap" }
        val requestBuilder = he2.a()
            .u(url)
            .k(multipartBody)
        addHeaders(requestBuilder, headerMap)
        return execute(url, requestBuilder)
    }

    @Throws(IOException::class, NetworkException::class)
    override fun downloadFile(url: String, saveFile: File): String {
        Logger2.logLazy("OKHttpRequest") { "Download file url:$url, savePath:${saveFile.absolutePath}" }
        val requestBuilder = he2.a()
            .u(url)
        return execute(url, requestBuilder).use { response ->
            val body = response.a()
            // Any status other than exactly 200, or a missing body, yields an empty string instead
            // of a path; the response is still closed by use.
            if (response.p() != 200 || body == null) {
                ""
            } else {
                writeStreamToFile(body.a(), saveFile)
                saveFile.absolutePath
            }
        }
    }

    override fun cancelAll() {
        networkClient.cancelAll()
    }

    @Throws(NetworkException::class)
    override fun getStringWithHeaders(
        url: String,
        paramMap: Map<String, String>,
        headerMap: Map<String, String>
    ): String {
        return getResponse(url, paramMap, headerMap).use { readBody(it) }
    }

    @Throws(NetworkException::class)
    override fun postJsonString(url: String, json: String, headerMap: Map<String, String>): String {
        return postJson(url, json, headerMap).use { readBody(it) }
    }

    @Throws(NetworkException::class)
    override fun postMultipartString(
        url: String,
        multipartBody: ak1,
        headerMap: Map<String, String>
    ): String {
        return postMultipartResponse(url, multipartBody, headerMap).use { readBody(it) }
    }

    @Throws(NetworkException::class)
    override fun postMultipartResponse(
        url: String,
        multipartBody: ak1,
        headerMap: Map<String, String>
    ): ng2 {
        return postMultipart(url, multipartBody, headerMap)
    }

    // Appends the params as a query built on the url's scheme and host
    private fun buildUrlWithParams(url: String, params: Map<String, String>): String {
        // The url is returned unchanged when there are no params or it has no scheme or host, so
        // those params are dropped.
        if (params.isEmpty()) return url
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        if (scheme.isNullOrEmpty()) return url
        val host = uri.host
        if (host.isNullOrEmpty()) return url
        val httpUrlBuilder = lu0.a().z(scheme).n(host)
        for ((key, value) in params) {
            // orEmpty turns a null value that slipped in from a Java caller into an empty string.
            httpUrlBuilder.b(key, value.orEmpty())
        }
        // The query comes from a separate builder that only got the scheme and host, so the url's
        // own path is kept as written and the params are joined after a single "?".
        return url + "?" + httpUrlBuilder.c().f()
    }

    @Throws(NetworkException::class)
    private fun requestJson(
        method: HttpMethod,
        url: String,
        jsonBody: String,
        headers: Map<String, String>
    ): ng2 {
        Logger2.logLazy("OKHttpRequest") { "${method.name} json url:$url, jsonBody:$jsonBody, header:$headers" }
        val body = je2.a.h(jsonBody, MEDIA_TYPE_JSON)
        val requestBuilder = he2.a()
            .u(url)
            .a("Content-Type", "application/json")
        addHeaders(requestBuilder, headers)
        when (method) {
            HttpMethod.Post -> requestBuilder.k(body)
            HttpMethod.Put -> requestBuilder.l(body)
            HttpMethod.Delete -> requestBuilder.d(body)
            // Get has no body here, so it is rejected rather than sent.
            HttpMethod.Get -> throw IllegalArgumentException("${method.name} is not allowed here")
        }
        return execute(url, requestBuilder)
    }

    /**
     * IOException is wrapped in NetworkException; the caller owns the returned response and has to
     * close it, as the string variants do with use.
     */
    @Throws(NetworkException::class)
    private fun execute(url: String, requestBuilder: he2.a): ng2 {
        return try {
            client.a(requestBuilder.b()).execute().also { response ->
                Logger2.logLazy("OKHttpRequest") { "返回状态码: ${response.p()} >>> $url" }
            }
        } catch (e: IOException) {
            throw NetworkException("手机网络错误,请稍候重试", e)
        }
    }

    private fun toFormBody(params: Map<String, String>): hm0 {
        val formBuilder = hm0.a()
        for ((key, value) in params) {
            formBuilder.a(key, value.orEmpty())
        }
        return formBuilder.c()
    }

    @Throws(NetworkException::class)
    private fun readBody(response: ng2): String {
        // A failed status throws with the status code in the message; a missing body on success
        // reads as an empty string.
        if (response.G().not()) {
            throw NetworkException("网络不稳定,请稍候重试,错误码:${response.p()}")
        }
        val result = response.a()?.z()
        Logger2.logLazy("OKHttpRequest") { "返回内容: $result" }
        return result.orEmpty()
    }

    private fun addHeaders(builder: he2.a, headers: Map<String, String>) {
        for ((key, value) in headers) {
            builder.h(key, value.orEmpty())
        }
    }

    companion object {
        /**
         * A null result fails with an exception when the companion is first loaded.
         */
        private val MEDIA_TYPE_JSON: qg1 = qg1.e.b("application/json")!!

        @Volatile
        private var instance: OkHttpManager? = null

        /**
         * Double-checked locking on the volatile field builds at most one instance; once it
         * exists, the config and interceptors of later calls are ignored.
         */
        fun getOrCreate(httpConfig: HttpConfig, interceptors: List<f11>): OkHttpManager {
            return instance ?: synchronized(this) {
                instance ?: OkHttpManager(httpConfig, interceptors).also { instance = it }
            }
        }
    }
}
