/*
 * Matches an incoming response to its tracked request by message id and logs the round-trip time.
 * It then either records an async id or passes the message on to the next handler.
 */
package app.core;

import java.io.IOException;

public final class PacketReceiver extends BaseMessage {

    public static final Logger2 LOG = LoggerFactory.getLogger(PacketReceiver.class);
    public TaggedHolder connection;

    @Override
    public final void handleResponse(OplockBreakResponse msg) throws IOException {
        TrackedRequest request = connection.findEntry(((CompoundInfo) ((Header) msg.header)).messageId);
        Long latency = System.currentTimeMillis() - request.createdAt.getTime();
        LOG.debug("Send/Recv of packet {} took << {} ms >>", msg, latency);
        Header header = (Header) msg.header;
        // A header flagged ASYNC with status 259 is not dispatched; its asyncId is kept in the
        // request's offset field instead.
        if (AppUtils2.hasFlag(((CompoundInfo) header).flags, MessageFlag.SMB2_FLAGS_ASYNC_COMMAND) && ((CompoundInfo) header).status == 259L) {
            LOG.trace("Received ASYNC packet {} with AsyncId << {} >>", msg, ((CompoundInfo) header).asyncId);
            request.offset = ((CompoundInfo) header).asyncId;
        } else {
            PlayerBase session = (PlayerBase) next;
            session.dispatch(msg);
        }
    }

    public PacketReceiver(int i) {
        super(i);
    }
}
