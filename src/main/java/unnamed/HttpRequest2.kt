package unnamed

import okhttp3.MultipartBody
import java.io.File
import java.io.IOException

/**
 * The app's HTTP calls (DelegatingHttpRequest hands each to the one OkHttpManager). The response
 * variants leave the response open for the caller; the String variants read the body of a
 * successful response and throw HttpRequestException for any other.
 */
interface HttpRequest2 {
    @Throws(HttpRequestException::class)
    fun get(url: String, paramMap: Map<String, String>): String

    @Throws(HttpRequestException::class)
    fun getResponse(url: String, paramMap: Map<String, String>, headerMap: Map<String, String>): HttpResponse

    /** As getResponse, with the url used as it is (the params are not added to it). */
    @Throws(HttpRequestException::class)
    fun getRawResponse(url: String, paramMap: Map<String, String>, headerMap: Map<String, String>): HttpResponse

    @Throws(HttpRequestException::class)
    fun getText(url: String, paramMap: Map<String, String>, headerMap: Map<String, String>): String

    @Throws(HttpRequestException::class)
    fun postJsonResponse(url: String, jsonBody: String, headerMap: Map<String, String>): HttpResponse

    @Throws(HttpRequestException::class)
    fun postMultipartResponse(url: String, multipartBody: MultipartBody, headerMap: Map<String, String>): HttpResponse

    @Throws(HttpRequestException::class)
    fun postMultipartText(url: String, multipartBody: MultipartBody, headerMap: Map<String, String>): String

    fun cancelAll()

    @Throws(HttpRequestException::class)
    fun postJson(url: String, json: String, headerMap: Map<String, String>): String

    @Throws(HttpRequestException::class)
    fun uploadMultipart(url: String, multipartBody: MultipartBody, headerMap: Map<String, String>): HttpResponse

    /** Saves the body to saveFile and gives its path, or "" unless the answer was 200 with a body. */
    @Throws(HttpRequestException::class, IOException::class)
    fun download(url: String, saveFile: File): String

    @Throws(HttpRequestException::class)
    fun putJsonResponse(url: String, jsonBody: String, headerMap: Map<String, String>): HttpResponse

    @Throws(HttpRequestException::class)
    fun patchJsonResponse(url: String, jsonBody: String, headerMap: Map<String, String>): HttpResponse

    @Throws(HttpRequestException::class)
    fun deleteResponse(url: String, paramMap: Map<String, String>, headerMap: Map<String, String>): HttpResponse
}
