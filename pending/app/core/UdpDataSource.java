/*
 * Reads bytes from UDP datagrams addressed by the host and port in the request URI. open binds a
 * socket to that address, joining the group when it is multicast. read hands out the current
 * packet in pieces and receives a new packet only after the previous one is used up. close leaves
 * the group, closes the socket and resets state. The base-class hooks run in order: c before
 * binding, d after a successful open, and b on close only after such an open.
 */
package app.core;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Objects;

public final class UdpDataSource extends BaseTransfer {
    /**
     * Blocking receives give up after this many milliseconds and surface as StatusException code
     * 2002.
     */
    public final int timeoutMs = 8000;
    /**
     * One 2000-byte buffer is reused for every packet, so a longer datagram is truncated to 2000
     * bytes by DatagramSocket.receive.
     */
    public final byte[] packetBuffer;
    public final DatagramPacket packet;
    public DatagramSocket socket;
    public MulticastSocket multicastSocket;
    public InetAddress address;
    public Uri uri;
    public boolean opened;
    /**
     * Bytes of the current packet not yet copied out; 0 means the next read must receive a new
     * packet.
     */
    public int remaining;

    public UdpDataSource() {
        super(true);
        byte[] bArr = new byte[2000];
        this.packetBuffer = bArr;
        this.packet = new DatagramPacket(bArr, 0, 2000);
    }

    @Override
    public long open(MediaRequestSpec spec) throws StatusException {
        Uri uri = spec.uri;
        this.uri = uri;
        String host = uri.getHost();
        Objects.requireNonNull(host);
        int port = uri.getPort();
        c();
        try {
            this.address = InetAddress.getByName(host);
            InetSocketAddress socketAddress = new InetSocketAddress(this.address, port);
            if (this.address.isMulticastAddress()) {
                // The socket is bound to the URI's address, not connected to it, so it receives
                // datagrams sent there.
                this.multicastSocket = new MulticastSocket(socketAddress);
                this.multicastSocket.joinGroup(this.address);
                this.socket = this.multicastSocket;
            } else {
                this.socket = new DatagramSocket(socketAddress);
            }
            this.socket.setSoTimeout(this.timeoutMs);
        } catch (SecurityException securityException) {
            throw new StatusException(securityException, 2006);
        } catch (IOException iOException) {
            throw new StatusException(iOException, 2001);
        }
        this.opened = true;
        d(spec);
        // Returns -1 rather than a byte count.
        return -1L;
    }

    @Override
    public void close() {
        this.uri = null;
        MulticastSocket multicastSocket = this.multicastSocket;
        if (multicastSocket != null) {
            try {
                InetAddress inetAddress = this.address;
                inetAddress.getClass();
                multicastSocket.leaveGroup(inetAddress);
            } catch (IOException ignored) {
                // ignored
            }
            this.multicastSocket = null;
        }
        DatagramSocket datagramSocket = this.socket;
        if (datagramSocket != null) {
            datagramSocket.close();
            this.socket = null;
        }
        this.address = null;
        this.remaining = 0;
        // The opened flag makes close safe to repeat and lets b run only once per successful open.
        if (this.opened) {
            this.opened = false;
            b();
        }
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws StatusException {
        // A zero-length request returns immediately without blocking on the socket.
        if (length == 0) {
            return 0;
        }
        if (this.remaining == 0) {
            try {
                DatagramSocket datagramSocket = this.socket;
                datagramSocket.getClass();
                datagramSocket.receive(this.packet);
            } catch (SocketTimeoutException e) {
                throw new StatusException(e, 2002);
            } catch (IOException e) {
                throw new StatusException(e, 2001);
            }
            this.remaining = this.packet.getLength();
            bytesTransferred(this.remaining);
        }
        // The offset is found from what remains: a 1500-byte packet with 1000 remaining starts at
        // 500, and a read of 600 then leaves 400.
        int packetOffset = this.packet.getLength() - this.remaining;
        int bytesToRead = Math.min(this.remaining, length);
        System.arraycopy(this.packetBuffer, packetOffset, buffer, offset, bytesToRead);
        this.remaining -= bytesToRead;
        return bytesToRead;
    }
}
