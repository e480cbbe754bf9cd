/*
 * Single-method hook that takes an X509Certificate and returns a certificate.
 */
package app.core;

import java.security.cert.X509Certificate;

public interface CertificateTransform {
    X509Certificate transform(X509Certificate cert);
}
