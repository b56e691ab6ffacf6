/*
 * Declares a single hook that maps one X509 certificate to another certificate.
 */
package unnamed

import java.security.cert.X509Certificate

public interface CertificateTransformer{
    public fun transformCertificate(certificate: X509Certificate): X509Certificate

}
