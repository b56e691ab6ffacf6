/*
 * Builds an OkHttp client and then a Retrofit instance on top of it when constructed. The client
 * gets 60-second timeouts, a 15 MiB (15 × 1024 × 1024 bytes) disk cache in the configured
 * directory, the shared hostname verifier, this object's cookie jar, the supplied interceptors
 * and, in debug configs, a Stetho network interceptor. Retrofit then adds Gson conversion and
 * RxJava2 call adapters.
 */
package unnamed

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.Proxy
import java.util.concurrent.TimeUnit

/**
 * \u7f51\u7edc\u8bf7\u6c42\u53d1\u9001\u5668\uff0c\u5b9a\u4e49\u5404\u79cd\u7f51\u7edc\u8bbe\u7f6e\u548c"\u62e6\u622a\u5668"
 */
class NetworkClient(private val httpConfig: HttpConfig, private val interceptors: List<Interceptor>) {
    companion object

    /**
     * Kept as a field and reused by every client initOkHttp builds, so clearCookies reaches the
     * jar those clients use.
     */
    private val cookieJar = AppCookieJar()
    lateinit var mOkHttpClient: OkHttpClient
        private set
    lateinit var mRetrofit: Retrofit
        private set

    init {
        this.initOkHttp()
        this.initRetrofit()
    }

    fun initOkHttp() {
        val enableSslAndProxy = CertificateSecurityHNVerifier.DebugSwitch.isEnableSslAndProxy()
        // With the switch on, the client bypasses any proxy; with it off, null leaves proxy choice
        // to OkHttp's default selector.
        val proxy = if (enableSslAndProxy) Proxy.NO_PROXY else null
        val hostnameVerifier = CertificateSecurityHNVerifier.getInstance()
        // Verification is turned off only when the config is debug and the switch is off.
        hostnameVerifier.setVerifyEnabled(enableSslAndProxy || !this.httpConfig.isDebug())
        val cache = Cache(this.httpConfig.getCacheDir(), 15728640L)
        val builder = OkHttpClient.Builder()
            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60000L, TimeUnit.MILLISECONDS)
            .cache(cache)
            .hostnameVerifier(hostnameVerifier)
            .cookieJar(cookieJar)
            .proxy(proxy)

        // Added as application interceptors in list order, ahead of any network interceptor.
        for (interceptor in this.interceptors) {
            builder.addInterceptor(interceptor)
        }

        try {
            if (this.httpConfig.isDebug()) {
                // Found by class name, so no compile-time reference is needed; if the class is
                // absent, the exception is logged below and the client is built without it.
                val stethoInterceptor = Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor").newInstance()
                builder.addNetworkInterceptor(stethoInterceptor as Interceptor)
                Logger2.logDebug("ClientGenerate", "addNetworkInterceptor-> stethoInterceptor success...")
            }
        } catch (e: Exception) {
            Logger2.logThrowable("ClientGenerate", e)
        }
        this.mOkHttpClient = builder.build()
    }

    /**
     * Reads mOkHttpClient, so initOkHttp must run first. Calling initOkHttp again later leaves
     * mRetrofit on the earlier client until this runs again.
     */
    fun initRetrofit() {
        val builder = Retrofit.Builder()
            .baseUrl("http://a.b.c/")
        this.mRetrofit = builder.client(this.mOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun clearCookies() {
        this.cookieJar.clear()
    }
}
