/*
 * Gives one process-wide HttpRequest2 that passes every call unchanged to a delegate built by
 * OkHttpManager.getOrCreate. The delegate sits in the companion object, not in the instance, so
 * the shared instance and initialize work on the same state. Call initialize before any request
 * method or getHttpRequest, because nothing else sets the delegate. Calling initialize again swaps
 * the delegate for every later call through the shared instance.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.MultipartBody
import java.io.File
import java.io.IOException

class DelegatingHttpRequest private constructor() : HttpRequest2 {
    companion object {
        @Volatile
        private var instance : DelegatingHttpRequest? = null
        /**
         * Reading this before initialize has run throws UninitializedPropertyAccessException, so
         * every forwarding method below fails in that case.
         */
        private lateinit var httpRequest : HttpRequest2

        @JvmStatic
        fun getSharedInstance() : DelegatingHttpRequest {
            // Double-checked locking: the first read skips the lock once an instance exists, and
            // the second read inside the lock keeps two threads that both saw null from each
            // building one.
            return instance ?: synchronized(this) {
                instance ?: DelegatingHttpRequest().also { instance = it }
            }
        }

        /**
         * getSharedInstance never calls this, so making the instance does not set up the delegate.
         */
        fun initialize(httpConfig: HttpConfig, interceptors: List<Interceptor>) {
            httpRequest = OkHttpManager.getOrCreate(httpConfig, interceptors)
        }
    }

    @Throws(HttpRequestException::class)
    override fun get(url: String, paramMap: Map<String, String>): String {
        return httpRequest.get(url, paramMap)
    }

    @Throws(HttpRequestException::class)
    override fun getResponse(url: String, paramMap: Map<String, String>, headerMap: Map<String, String>): HttpResponse {
        return httpRequest.getResponse(url, paramMap, headerMap)
    }

    @Throws(HttpRequestException::class)
    override fun getRawResponse(url: String, paramMap: Map<String, String>, headerMap: Map<String, String>): HttpResponse {
        return httpRequest.getRawResponse(url, paramMap, headerMap)
    }

    @Throws(HttpRequestException::class)
    override fun getText(url: String, paramMap: Map<String, String>, headerMap: Map<String, String>): String {
        return httpRequest.getText(url, paramMap, headerMap)
    }

    @Throws(HttpRequestException::class)
    override fun postJsonResponse(url: String, jsonBody: String, headerMap: Map<String, String>): HttpResponse {
        return httpRequest.postJsonResponse(url, jsonBody, headerMap)
    }

    @Throws(HttpRequestException::class)
    override fun postMultipartResponse(url: String, multipartBody: MultipartBody, headerMap: Map<String, String>): HttpResponse {
        return httpRequest.postMultipartResponse(url, multipartBody, headerMap)
    }

    @Throws(HttpRequestException::class)
    override fun postMultipartText(url: String, multipartBody: MultipartBody, headerMap: Map<String, String>): String {
        return httpRequest.postMultipartText(url, multipartBody, headerMap)
    }

    override fun cancelAll() {
        httpRequest.cancelAll()
    }

    @Throws(HttpRequestException::class)
    override fun postJson(url: String, json: String, headerMap: Map<String, String>): String {
        return httpRequest.postJson(url, json, headerMap)
    }

    @Throws(HttpRequestException::class)
    override fun uploadMultipart(
        url: String,
        multipartBody: MultipartBody,
        headerMap: Map<String, String>,
    ): HttpResponse {
        return httpRequest.uploadMultipart(url, multipartBody, headerMap)
    }

    /**
     * Unlike the other calls, this also declares IOException, which passes up from the delegate
     * unchanged.
     */
    @Throws(HttpRequestException::class, IOException::class)
    override fun download(url: String, saveFile: File): String {
        return httpRequest.download(url, saveFile)
    }
    @Throws(HttpRequestException::class)
    override fun putJsonResponse(url: String, jsonBody: String, headerMap: Map<String, String>): HttpResponse{
        return httpRequest.putJsonResponse(url,jsonBody, headerMap)
    }
    @Throws(HttpRequestException::class)
    override fun patchJsonResponse(url: String, jsonBody: String, headerMap: Map<String, String>): HttpResponse {
        return httpRequest.patchJsonResponse(url,jsonBody, headerMap)
    }
    @Throws(HttpRequestException::class)
    override fun deleteResponse(url: String, paramMap: Map<String, String>, headerMap: Map<String, String>): HttpResponse {
        return httpRequest.deleteResponse(url,paramMap, headerMap)
    }

   /**
    * Returns the delegate itself, so callers can use it directly without going through this
    * wrapper.
    */
   fun getHttpRequest() : HttpRequest2{
       return httpRequest
   }
}
