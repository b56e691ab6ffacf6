package unnamed

import com.cymevik.aRepayment.ui.remind.service.MessageResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The backend's reminder-message settings (RemindMessageClient). */
interface IMessageService {

    /** Sends the encrypted switches (udid, user, push token, typeStatus) and answers the result code. */
    @FormUrlEncoded
    @POST("message/remindSetting")
    suspend fun fetchMessages(@Field("data") data: String): MessageResult
}
