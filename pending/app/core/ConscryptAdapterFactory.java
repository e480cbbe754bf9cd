/*
 * Matches a socket only when ConscryptSupport.available is set and Conscrypt recognises the
 * socket; create then returns a fresh ConscryptAdapter, ignoring the socket.
 */
package app.core;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptAdapterFactory implements PlatformSelector {
    @Override
    public final boolean matchesSocket(SSLSocket sSLSocket) {
        return ConscryptSupport.available && Conscrypt.isConscrypt(sSLSocket);
    }

    @Override
    public final AlpnProtocolSelector create(SSLSocket sSLSocket) {
        return new ConscryptAdapter();
    }
}
