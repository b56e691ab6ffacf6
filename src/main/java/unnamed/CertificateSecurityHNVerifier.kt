package unnamed

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * The host name check of the app's HTTPS connections: the platform's check while verifying is on
 * (NetworkClient turns it off only in debug builds without the SSL/proxy switch), any host while off.
 */
class CertificateSecurityHNVerifier private constructor() : HostnameVerifier {
    @Volatile
    private var verifyEnabled = true

    fun setVerifyEnabled(enabled: Boolean) {
        verifyEnabled = enabled
    }

    override fun verify(hostname: String?, session: SSLSession?): Boolean =
        !verifyEnabled || HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)

    /**
     * The debug switch that forces direct connections (no proxy) with the host name check on; this
     * build has no debug menu to turn it on.
     */
    object DebugSwitch {
        @JvmStatic
        fun isEnableSslAndProxy(): Boolean = false
    }

    companion object {
        private val instance = CertificateSecurityHNVerifier()

        @JvmStatic
        fun getInstance(): CertificateSecurityHNVerifier = instance
    }
}
