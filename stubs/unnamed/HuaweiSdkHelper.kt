package unnamed

import android.app.Activity
import android.util.Pair
import com.cymevik.aRepayment.pay.result.PayResult
import io.reactivex.Observable

/**
 * Stand-in for the app's Huawei SDK helper, which calls Huawei's HMS pay and account kits (not
 * served). There is no HMS core here: every call fails with that reason, so the JS SDK answers
 * its page "failed".
 */
object HuaweiSdkHelper {

    const val NO_HMS = "Huawei HMS is not available on this device"

    @JvmStatic
    fun isSupportHuaweiPay(): Observable<String> = Observable.fromCallable { throw UnsupportedOperationException(NO_HMS) }

    @JvmStatic
    fun pay(orderInfo: String?, sign: String?, signType: String?): Observable<PayResult> =
        Observable.fromCallable { throw UnsupportedOperationException(NO_HMS) }

    @JvmStatic
    fun bindThirdPartAccount(activity: Activity?, platform: String?): Observable<Pair<Int, String>> =
        Observable.fromCallable { throw UnsupportedOperationException(NO_HMS) }
}
