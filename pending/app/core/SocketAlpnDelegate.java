/*
 * Picks and configures the ALPN protocol on TLS sockets through a delegate that platformSelector
 * builds lazily. resolveDelegate builds it on the first call whose socket the selector supports
 * and reuses it for every later socket. Until then, selectProtocol returns null and configure does
 * nothing.
 */
package app.core;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;
import kotlin.jvm.internal.Intrinsics;

public final class SocketAlpnDelegate implements AlpnProtocolSelector {
    public final PlatformSelector platformSelector;
    public AlpnProtocolSelector delegate;

    public SocketAlpnDelegate(PlatformSelector platformSelector) {

        this.platformSelector = platformSelector;
    }

    @Override
    public final boolean isSupported(SSLSocket sslSocket) {

        return this.platformSelector.isSupported(sslSocket);
    }

    @Override
    public final String selectProtocol(SSLSocket sslSocket) throws NoSuchMethodException {

        AlpnProtocolSelector selector = this.resolveDelegate(sslSocket);
        return selector != null ? selector.selectProtocol(sslSocket) : null;
    }

    @Override
    public final boolean supportsAlpn() {

        return true;
    }

    @Override
    public final void configure(SSLSocket sslSocket, String hostname, List protocols) throws IOException, NoSuchMethodException {

        Intrinsics.checkNotNullParameter(protocols, "protocols");
        AlpnProtocolSelector selector = this.resolveDelegate(sslSocket);
        if (selector != null) {
            selector.configure(sslSocket, hostname, protocols);
        }

    }

    /**
     * Synchronized so concurrent first calls build at most one delegate. A socket the selector
     * rejects leaves delegate null, so a later supported socket can still build it.
     */
    public final synchronized AlpnProtocolSelector resolveDelegate(SSLSocket sslSocket) throws NoSuchMethodException {

        if (this.delegate == null && this.platformSelector.isSupported(sslSocket)) {
            this.delegate = this.platformSelector.buildDelegate(sslSocket);
        }

        return this.delegate;
    }

}
