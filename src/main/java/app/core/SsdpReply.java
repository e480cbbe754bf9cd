package app.core;

/**
 * One datagram an SSDP search got back: its bytes and the address of the device that sent it.
 */
public final class SsdpReply {
    public final byte[] data;
    public final String host;

    public SsdpReply(byte[] data, String host) {
        this.data = data;
        this.host = host;
    }
}
