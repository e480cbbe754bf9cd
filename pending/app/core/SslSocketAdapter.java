/*
 * Serves as a PlatformSelector whose matches reports no socket as a match; createSelector returns
 * a new AlpnSelectorImpl for any socket.
 */
package app.core;

import javax.net.ssl.SSLSocket;

public final class SslSocketAdapter implements PlatformSelector {
    @Override
    public final boolean matches(SSLSocket socket) {
        boolean enabled = PlatformFlags.enabled;
        return false;
    }

    @Override
    public final AlpnProtocolSelector createSelector(SSLSocket socket) {
        return new AlpnSelectorImpl();
    }
}
