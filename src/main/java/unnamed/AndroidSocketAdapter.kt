/*
 * Configures TLS on Android's platform SSLSocket through android.net.ssl.SSLSockets, which needs
 * API level 29 or higher. buildIfSupported returns an adapter only when Platform2 is available and
 * that level is met. configureTls turns on session tickets and sets the ALPN protocol names.
 * getApplicationProtocol then reads back the protocol that was negotiated.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
class AndroidSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean = isAndroidSupported()

    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(sslSocket)

    @SuppressLint("NewApi")
    override fun getApplicationProtocol(sslSocket: SSLSocket): String? {
        // Treats both null and an empty string as "no protocol negotiated" and returns null for
        // either.
        return sslSocket.applicationProtocol.takeIf { it != null && it != "" }
    }

    @SuppressLint("NewApi")
    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)
            val sslParameters = sslSocket.sslParameters
            val protocolsArray = Platform2.protocolNames(protocols).toTypedArray()
            sslParameters.applicationProtocols = protocolsArray
            // Changes to the fetched parameters take effect only once they are set back on the
            // socket.
            sslSocket.sslParameters = sslParameters
        } catch (iae: IllegalArgumentException) {
            // Turns the platform's IllegalArgumentException into an IOException so callers deal
            // with a single failure type.
            throw IOException("Android internal error", iae)
        }
    }

    companion object {
        fun buildIfSupported(): SocketAdapter? {
            return if (isAndroidSupported()) {
                AndroidSocketAdapter()
            } else {
                null
            }
        }

        fun isAndroidSupported(): Boolean {
            return Platform2.isAvailable && Build.VERSION.SDK_INT >= 29
        }
    }


}
