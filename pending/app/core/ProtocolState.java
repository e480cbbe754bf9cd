/*
 * Plain mutable holder for one protocol exchange: header, payload, IV, signature, cipher states
 * and digest, with no behaviour of its own.
 */
package app.core;

public final class ProtocolState {

    public PacketHandler header;
    public long timestamp;
    public byte[] payload;
    public TaggedHolder signature;
    public byte[] iv;
    public CipherState sendState;
    public CipherState recvState;
    public RunningDigest settings;
}
