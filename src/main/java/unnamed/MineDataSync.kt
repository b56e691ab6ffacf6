package unnamed

import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The Mine page's user data besides the page config: the status of the user's feedback (GET
 * UrlConfig.feedbackUrl + "status", JSON {"status": n}), kept in UserSession. Every fetch ends
 * with the event "com.cymevik.aRepayment.mine.feedback.fetchStatusFinish", which the Mine pages
 * listen for.
 */
object MineDataSync {

    @JvmStatic
    fun sync() {
        Observable.fromCallable {
            val request = Request.Builder().url(UrlConfig.feedbackUrl + "status").build()
            OkHttpClient().newCall(request).execute().use { response ->
                val body = response.body?.string()
                if (response.isSuccessful && !body.isNullOrEmpty()) {
                    UserSession.setUserFeedbackStatus(JSONObject(body).optInt("status"))
                }
            }
            true
        }.subscribe(
            { EventBus.sendEvent("com.cymevik.aRepayment.mine.feedback.fetchStatusFinish") },
            { e ->
                TLogger.logErrorThrowable("其他", "MyMoneySms", "MineDataSync", e)
                EventBus.sendEvent("com.cymevik.aRepayment.mine.feedback.fetchStatusFinish")
            })
    }
}
