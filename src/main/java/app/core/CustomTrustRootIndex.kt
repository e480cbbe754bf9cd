/*
 * Resolves the trusted certificate that issued a given certificate by invoking a supplied Method
 * reflectively on an X509TrustManager and unwrapping the TrustAnchor it returns. The trust manager
 * and the method are its only state. Equality, hashing and the string form are built from exactly
 * these two, so two indexes over the same manager and method are equal.
 */
package app.core

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

/**
 * Finds the trusted issuer of a certificate by calling a lookup method on the trust manager through reflection.
 */
internal class CustomTrustRootIndex(
    private val trustManager: X509TrustManager,
    private val findByIssuerAndSignatureMethod: Method
) : CertificateTransform {
    override fun transform(certificate: X509Certificate): X509Certificate? {
        return try {
            // The method is invoked with the certificate as its one argument, and its result is
            // cast to a non-null TrustAnchor whose trusted certificate is returned.
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, certificate) as TrustAnchor
            trustAnchor.trustedCert
        } catch (e: IllegalAccessException) {
            // If reflective access is refused, this is treated as a programming error rather than
            // a missing issuer, so it escapes as an AssertionError.
            throw AssertionError("unable to get issues and signature", e)
        } catch (ite: InvocationTargetException) {
            // The lookup method itself failed; report no trusted issuer.
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomTrustRootIndex) return false

        if (trustManager != other.trustManager) return false
        if (findByIssuerAndSignatureMethod != other.findByIssuerAndSignatureMethod) return false

        return true
    }

    override fun hashCode(): Int {
        var result = trustManager.hashCode()
        // Combines both fields with the usual 31 multiplier, so indexes that are equal under
        // equals share a hash.
        result = 31 * result + findByIssuerAndSignatureMethod.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomTrustRootIndex(trustManager=$trustManager, findByIssuerAndSignatureMethod=$findByIssuerAndSignatureMethod)"
    }
}
