/*
 * Checks a server certificate chain for a hostname through X509TrustManagerExtensions, using the
 * wrapped trust manager. It returns the chain that the check produced instead of the input list. A
 * rejected chain surfaces as SSLPeerUnverifiedException, with the original CertificateException
 * attached as its cause. Two resolvers compare equal only when they wrap the same trust manager
 * instance.
 */
package app.core;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;
import kotlin.jvm.internal.Intrinsics;

public final class TrustedChainResolver extends MiscUtils {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions extensions;

    public TrustedChainResolver(X509TrustManager x509TrustManager, X509TrustManagerExtensions x509TrustManagerExtensions) {
        this.trustManager = x509TrustManager;
        this.extensions = x509TrustManagerExtensions;
    }

    @Override
    public final List resolveUris(String hostname, List chain) {
        try {
            Intrinsics.checkNotNullParameter(chain, "chain");
            Intrinsics.checkNotNullParameter(hostname, "hostname");
            // Converts the list into the array form that checkServerTrusted takes. An empty list
            // gives an empty array, and the check then decides the outcome.
            X509Certificate[] certificates = (X509Certificate[]) chain.toArray(new X509Certificate[0]);
            try {
                // The auth type is fixed to RSA. The returned list comes from the platform check
                // rather than from the caller's input.
                List<X509Certificate> listCheckServerTrusted = this.extensions.checkServerTrusted(certificates, "RSA", hostname);
                Intrinsics.checkNotNullExpressionValue(listCheckServerTrusted, "x509TrustManagerExtensio\u2026ficates, \"RSA\", hostname)");
                return listCheckServerTrusted;
            } catch (CertificateException e) {
                // The exception is rewrapped so callers see an SSL peer failure while keeping the
                // certificate error as its cause.
                SSLPeerUnverifiedException sSLPeerUnverifiedException = new SSLPeerUnverifiedException(e.getMessage());
                sSLPeerUnverifiedException.initCause(e);
                throw sSLPeerUnverifiedException;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares trust managers by identity, and hashCode uses identityHashCode to stay
        // consistent with this.
        return (obj instanceof TrustedChainResolver) && ((TrustedChainResolver) obj).trustManager == this.trustManager;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
