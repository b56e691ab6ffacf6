/*
 * Declares a hostname-specific certificate-chain cleaner whose implementation comes from the
 * current SecurityPlatform, built around a given X509TrustManager.
 */
package unnamed

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

abstract class CertificateChecker {
    /**
     * Implementations report a chain they cannot verify by throwing this.
     */
    @Throws(javax.net.ssl.SSLPeerUnverifiedException::class)
    abstract fun cleanCertificates(
            chain: List<Certificate>,
            hostname: String
    ): List<Certificate>

    companion object {
        fun fromTrustManager(trustManager: X509TrustManager): CertificateChecker =
                SecurityPlatform.Companion.current().buildCertificateChecker(trustManager)
    }
}
