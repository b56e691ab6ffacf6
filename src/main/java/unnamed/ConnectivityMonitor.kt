/*
 * Tracks whether any network with internet capability exists and pushes each change to the given
 * listener. Construction registers a callback for internet-capable networks, and each onAvailable
 * or onLost recomputes the overall state and reports it. isActive instead polls the current
 * networks on demand. The callback stays registered until shutdown is called.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
class ConnectivityMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: Shutdownable.StateListener
) : Shutdownable {

    // 网络状态回调
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            updateConnectivity(network, true)
        }

        override fun onLost(network: Network) {
            updateConnectivity(network, false)
        }
    }

    /**
     * Registration happens in the constructor, so the listener can be called from the moment the
     * object exists.
     */
    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            networkCallback
        )
    }

    override val isActive: Boolean get() {
        return connectivityManager.allNetworks.any { network ->
            hasInternetCapability(network)
        }
    }

    private fun hasInternetCapability(network: Network): Boolean {
        // A network whose capabilities come back null counts as lacking internet.
        return connectivityManager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    // 统一处理网络状态通知
    private fun updateConnectivity(network: Network?, isAvailable: Boolean) {
        // The network named by the callback counts by the reported availability, whatever its
        // capabilities say now, while every other network counts only if it still has internet
        // capability; e.g. losing Wi‑Fi while cellular is up still reports true.
        val currentState = connectivityManager.allNetworks.any {
            if (it == network)
                isAvailable
            else hasInternetCapability(it)
        }
        listener.onStateChanged(currentState)
    }

}
