/*
 * Posts image bytes as a multipart form to a remote OCR endpoint and wraps the OkHttp response;
 * the companion lazily creates one shared instance.
 */
package unnamed

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class NetworkService {
    /**
     * callTimeout caps the whole call at 10 seconds, after which execute() throws.
     */
    private var client: OkHttpClient = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()

    suspend fun ocr(imageBytes: ByteArray): HttpResponse {
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("api_key", "YOUR_API_KEY")
            .addFormDataPart("api_secret", "YOUR_API_SECRET")
            .addFormDataPart("image", "imageBankCard.jpeg", imageBytes.toRequestBody())
            .build()

        val requestBuilder = Request.Builder()
                .url("https://api.megvii.com/faceid/v3/ocrbankcard")
                .post(body)

        // execute() blocks, so it runs on the IO context while the caller suspends.
        return withContext(AppDispatchers.ioContext) {
            HttpResponse(client.newCall(requestBuilder.build()).execute())
        }
    }

    companion object {
        private var instance: NetworkService? = null

        fun requireInstance(): NetworkService = getOrCreateInstance()

        fun getOrCreateInstance(): NetworkService {
            return instance ?: NetworkService().also {
                instance = it
            }
        }
    }
}
