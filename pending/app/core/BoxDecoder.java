/*
 * Packet handler that claims only headers whose runtime class is exactly ResponseType, using
 * getClass().equals so subclasses are refused, and whose decode always throws ClassCastException.
 */
package app.core;

public final class BoxDecoder implements PacketHandler {
    static {
        Loggers.forClass(BoxDecoder.class);
    }

    @Override
    public final void onPacket(final Event3 packet) {
        final DummyDrmSupport drm = packet.drm;
    }

    @Override
    public final boolean accepts(final TaggedHolder header) {
        return header.getClass().equals(ResponseType.class);
    }

    @Override
    public final DecodeResult decode(final TaggedHolder header, final byte[] data, final Options options) {
        // the accepted header type can never be decoded here
        throw new ClassCastException();
    }
}
