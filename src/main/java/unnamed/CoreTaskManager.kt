package unnamed

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import com.cymevik.aRepayment.receiver.NetworkChangeReceiver
import com.cymevik.aRepayment.service.CoreService

/**
 * The home screen's background tasks: the core service, and the receiver that turns network changes
 * into the app's networkAvailable / networkUnAvailable events while the home screen lives.
 */
class CoreTaskManager(private val context: Context) {
    private var networkReceiver: NetworkChangeReceiver? = null

    fun start() {
        CoreService.startCoreServiceInBackground(context)
        registerNetworkReceiver()
    }

    private fun registerNetworkReceiver() {
        if (networkReceiver != null) return
        val filter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        }
        val receiver = NetworkChangeReceiver(context)
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        networkReceiver = receiver
    }

    fun unregisterNetworkReceiver() {
        val receiver = networkReceiver ?: return
        networkReceiver = null
        context.unregisterReceiver(receiver)
    }
}
