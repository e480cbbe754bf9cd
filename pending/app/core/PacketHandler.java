/*
 * Contract for handlers that test a holder, decode its bytes with options, and receive packets.
 */
package app.core;

import java.io.IOException;

public interface PacketHandler {
    boolean accepts(TaggedHolder holder);

    EventBus decode(TaggedHolder holder, byte[] data, Options options) throws IOException;

    void onPacket(Event3 packet);
}
