package com.ixterio.billimport.login.service

import com.google.gson.annotations.SerializedName
import com.ixterio.billimport.login.result.CaptchaImgResult
import com.ixterio.billimport.login.result.CaptchaPhoneResult
import com.ixterio.billimport.login.vo.CaptchaImgVo
import com.ixterio.billimport.login.vo.CaptchaPhoneVo
import io.reactivex.ObservableEmitter
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.ApiRequest
import unnamed.ApiResponse
import unnamed.CardApi
import unnamed.RequestCommonHeader

/**
 * The bill import's calls of the converge-bill server (UrlConfig.convergeBillUrl): hand it the
 * logins of an import run, ask how far each got, or drop the run. The calls block, so they are made
 * off the main thread (ConvergeLoginManager's worker).
 */
class BillImportService private constructor(private val api: Api) {

    interface Api {
        @POST("import/login")
        fun submitLogins(@Body request: ApiRequest<LoginsRequest>): Call<ApiResponse<SessionAnswer>>

        @POST("import/progress")
        fun queryProgress(@Body request: ApiRequest<SessionRequest>): Call<ApiResponse<List<LoginTask>>>

        @POST("import/captcha/phone")
        fun requestCaptchaPhone(@Body request: ApiRequest<CaptchaPhoneVo>): Call<CaptchaPhoneResult>

        @POST("import/captcha/img")
        fun requestCaptchaImg(@Body request: ApiRequest<CaptchaImgVo>): Call<CaptchaImgResult>

        @POST("import/cancel")
        fun cancel(@Body request: ApiRequest<SessionRequest>): Call<ApiResponse<Boolean>>
    }

    /** One login as the server takes it: who it is in plain, its logon fields sealed. */
    data class LoginEntry(
        @SerializedName("login_name") val loginName: String,
        @SerializedName("bank_code") val bankCode: String,
        @SerializedName("entry_id") val entryId: Int,
        @SerializedName("logon") val logon: String,
        @SerializedName("verify_type") val verifyType: String,
        @SerializedName("verify_code") val verifyCode: String
    )

    /** Logins of one run; an empty session id asks the server to open a session. */
    data class LoginsRequest(
        @SerializedName("session_id") val sessionId: String,
        @SerializedName("type") val type: Int,
        @SerializedName("logins") val logins: List<LoginEntry>
    )

    data class SessionRequest(@SerializedName("session_id") val sessionId: String)

    data class SessionAnswer(@SerializedName("session_id") val sessionId: String?)

    /**
     * Where the server stands with one login: its step ("正在登录" ... "导入成功"), the code and
     * message of its last answer (as BaseLoginInfo sorts them) and, once done, what it brought in.
     */
    data class LoginTask(
        @SerializedName("login_name") val loginName: String?,
        @SerializedName("bank_code") val bankCode: String?,
        @SerializedName("code") val code: String?,
        @SerializedName("msg") val msg: String?,
        @SerializedName("step") val step: String?,
        @SerializedName("bill_count") val billCount: Int,
        @SerializedName("card_count") val cardCount: Int
    )

    fun submitLogins(request: LoginsRequest): ApiResponse<SessionAnswer> =
        call(api.submitLogins(ApiRequest(RequestCommonHeader.create(), request)))

    fun queryProgress(sessionId: String): ApiResponse<List<LoginTask>> =
        call(api.queryProgress(ApiRequest(RequestCommonHeader.create(), SessionRequest(sessionId))))

    fun cancel(sessionId: String): ApiResponse<Boolean> =
        call(api.cancel(ApiRequest(RequestCommonHeader.create(), SessionRequest(sessionId))))

    /**
     * Asks the server to send the SMS code of a login waiting for one to the phone in [vo]; the
     * answer (or the failure) goes to [emitter].
     */
    fun requestCaptchaPhone(vo: CaptchaPhoneVo, emitter: ObservableEmitter<CaptchaPhoneResult>) {
        emit(api.requestCaptchaPhone(ApiRequest(RequestCommonHeader.create(), vo)), emitter)
    }

    /** Asks the server for the picture code of a login waiting for one; the answer goes to [emitter]. */
    fun requestCaptchaImg(vo: CaptchaImgVo, emitter: ObservableEmitter<CaptchaImgResult>) {
        emit(api.requestCaptchaImg(ApiRequest(RequestCommonHeader.create(), vo)), emitter)
    }

    private fun <T : Any> emit(call: Call<T>, emitter: ObservableEmitter<T>) {
        try {
            val response = call.execute()
            val result = response.body() ?: throw java.io.IOException("converge-bill server answered ${response.code()}")
            emitter.onNext(result)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }

    /** An HTTP error or an empty body is an IOException, as a failed connection is. */
    private fun <T> call(call: Call<ApiResponse<T>>): ApiResponse<T> {
        val response = call.execute()
        return response.body() ?: throw java.io.IOException("converge-bill server answered ${response.code()}")
    }

    companion object {
        @Volatile
        private var instance: BillImportService? = null

        @JvmStatic
        fun getInstance(): BillImportService =
            instance ?: synchronized(this) {
                instance ?: BillImportService(CardApi.createService(Api::class.java)).also { instance = it }
            }
    }
}
