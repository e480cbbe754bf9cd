/*
 * A SocketFactory whose connecting overloads all build their addresses and pass them to connect.
 * connect creates an unconnected socket, binds it if a local address is given, logs the target and
 * then connects. The no-argument createSocket returns an unconnected socket, so it skips logging
 * and the timeout.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * Every socket uses Proxy.NO_PROXY, so connections go direct; only the connecting overloads apply
 * the 5000 ms timeout.
 */
public final class ProxySocketFactory extends SocketFactory {

    public static final Logger2 LOG = Loggers.forClass(ProxySocketFactory.class);

    public final Proxy proxy = Proxy.NO_PROXY;
    public final int connectTimeoutMs;

    public ProxySocketFactory() {
        this.connectTimeoutMs = 5000;
    }

    public final Socket connect(InetSocketAddress remote, InetSocketAddress local) throws IOException {
        Socket socket = new Socket(this.proxy);
        try {
            // Binding must come before connect to fix the local address and port; with null the system
            // picks them.
            if (local != null) {
                socket.bind(local);
            }
            LOG.log(remote, "Connecting to {}");
            socket.connect(remote, this.connectTimeoutMs);
        } catch (IOException | RuntimeException e) {
            // Closing before rethrowing keeps a failed bind, timeout or connect from leaking an
            // open socket, and the caller still gets the original exception.
            socket.close();
            throw e;
        }
        return socket;
    }

    @Override
    public Socket createSocket() {
        // The caller must connect this socket itself.
        return new Socket(this.proxy);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // The host name is resolved here. If it cannot be resolved, connect throws
        // UnknownHostException.
        return connect(new InetSocketAddress(host, port), null);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        // A localPort of 0 lets the system pick the port, and a null localAddress binds the
        // wildcard address.
        return connect(new InetSocketAddress(host, port), new InetSocketAddress(localAddress, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return connect(new InetSocketAddress(host, port), null);
    }

    @Override
    public Socket createSocket(InetAddress socketAddress, int socketPort, InetAddress localAddress, int localPort) throws IOException {
        return connect(new InetSocketAddress(socketAddress, socketPort), new InetSocketAddress(localAddress, localPort));
    }
}
