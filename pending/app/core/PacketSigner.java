/*
 * Signs outgoing packets and checks the signatures on incoming ones with a keyed digest from the
 * MAC provider. wrap puts a packet in a SignedFrame when a key is given and returns it unchanged
 * otherwise. verifySignature recomputes the digest over the packet bytes and compares it with the
 * signature stored in the header.
 */
package app.core;

import java.util.Arrays;

import javax.crypto.SecretKey;

public final class PacketSigner implements KeyCipher {

    public MacProvider macProvider;

    public static final Logger2 LOG = LoggerFactory.getLogger(PacketSigner.class);

    @Override
    public EncryptedKey wrap(EncryptedKey encrypted, SecretKey key) {
        if (key != null) {
            return new SignedFrame(this, encrypted, key, 1);
        }
        PeerId peer = ((CompoundInfo) encrypted.getHeader()).peerId;
        LOG.trace(peer, "Not wrapping {} as signed, as no key is set.");
        return encrypted;
    }

    @Override
    public boolean verifySignature(OplockBreakResponse packet, SecretKey key) {
        try {
            ByteSink sink = (PacketBuffer) packet.buffer;
            Header header = (Header) packet.header;
            Digest digester = this.macProvider.getDigest(key.getAlgorithm());
            digester.writeBytes(key.getEncoded());
            // The digest covers 48 bytes from the header offset, then EMPTY_SIGNATURE in place of
            // the stored signature, then every byte from offset 64 to the message end.
            digester.update(sink.bytes, ((CompoundInfo) header).headerOffset, 48);
            digester.update(CompoundInfo.EMPTY_SIGNATURE);
            digester.update(sink.bytes, 64, ((CompoundInfo) header).messageEnd - 64);
            byte[] digest = digester.digest();
            byte[] signature = ((CompoundInfo) header).signature;
            // Only the first 16 digest bytes are compared; the first mismatch logs both arrays and
            // the header, then returns false.
            for (int i = 0; i < 16; i++) {
                if (digest[i] != signature[i]) {
                    Logger2 log = LOG;
                    log.warn(packet, Arrays.toString(signature), Arrays.toString(digest));
                    log.debug("Packet {} has header: {}", packet, header);
                    return false;
                }
            }
            return true;
        } catch (CryptoException e) {
            throw new IllegalStateException(e);
        }
    }
}
