/*
 * Provides Android TLS platform behavior. The constructor builds an ordered list of ALPN selectors
 * from up to four candidates and keeps those that report isSupported. configureTls and
 * selectedProtocol both hand the socket to the first selector whose matches() accepts it. Trust
 * checking comes from buildTrustIndex, and cleartext permission comes from the system
 * NetworkSecurityPolicy.
 */
package app.core;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class PlatformTrustManager extends TlsPlatform {
    /**
     * Computed once at class load with the same test that the constructor repeats.
     */
    public static final boolean isApi29Plus = PlatformServices.isDalvik() && Build.VERSION.SDK_INT >= 29;
    public final ArrayList providers;

    public PlatformTrustManager() {
        ApiTrustHelper helper = null;
        if (PlatformServices.isDalvik() && Build.VERSION.SDK_INT >= 29) {
            helper = new ApiTrustHelper();
        }
        final AlpnProtocolSelector[] selectors = new AlpnProtocolSelector[]{helper, new SocketAlpnDelegate(Provider.factory), new SocketAlpnDelegate(Provider2.factory), new SocketAlpnDelegate(Provider32.factory)};
        // Drops the helper slot when it is null, which happens off Dalvik or below API 29.
        final List candidates = ArraysKt.filterNotNull(selectors);
        final ArrayList supported = new ArrayList<>();
        // List order is kept, so earlier candidates win when several match a socket.
        for (int i = 0; i < candidates.size(); i++) {
            final Object value = candidates.get(i);
            if (((AlpnProtocolSelector) value).isSupported()) {
                supported.add(value);
            }
        }
        this.providers = supported;
    }

    @Override
    public final MiscUtils buildTrustIndex(final X509TrustManager x509TrustManager) {
        ExtensionsChainCleaner cleaner = null;
        X509TrustManagerExtensions extensions = null;
        try {
            extensions = new X509TrustManagerExtensions(x509TrustManager);
        }
        catch (IllegalArgumentException ex) {
            // Unsupported trust manager; the basic cleaner is used below.
        }
        if (extensions != null) {
            cleaner = new ExtensionsChainCleaner(x509TrustManager, extensions);
        }
        if (cleaner != null) {
            return cleaner;
        }
        return new BasicTrustManager(this.trustRootIndex(x509TrustManager));
    }

    @Override
    public final void configureTls(final SSLSocket sslSocket, final String hostname, final List list) throws IOException, NoSuchMethodException {
        Intrinsics.checkNotNullParameter(list, "protocols");
        final ArrayList providers = this.providers;
        AlpnProtocolSelector alpnProtocolSelector = null;
        // The first matching selector is used; if none matches, the socket is left unconfigured
        // and no exception is thrown.
        for (int i = 0; i < providers.size(); i++) {
            final AlpnProtocolSelector candidate = (AlpnProtocolSelector) providers.get(i);
            if (candidate.matches(sslSocket)) {
                alpnProtocolSelector = candidate;
                break;
            }
        }
        if (alpnProtocolSelector != null) {
            alpnProtocolSelector.configureTls(sslSocket, hostname, list);
        }
    }

    @Override
    public final String selectedProtocol(final SSLSocket sslSocket) throws NoSuchMethodException {
        final ArrayList providers = this.providers;
        AlpnProtocolSelector alpnProtocolSelector = null;
        for (int i = 0; i < providers.size(); i++) {
            final AlpnProtocolSelector candidate = (AlpnProtocolSelector) providers.get(i);
            if (candidate.matches(sslSocket)) {
                alpnProtocolSelector = candidate;
                break;
            }
        }
        if (alpnProtocolSelector != null) {
            return alpnProtocolSelector.selectedProtocol(sslSocket);
        }
        // Null means no supported selector matched this socket.
        return null;
    }

    @Override
    public final boolean isCleartextPermitted(final String s) {
        Intrinsics.checkNotNullParameter(s, "hostname");
        // Answers per host from the system's network security policy.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(s);
    }
}
