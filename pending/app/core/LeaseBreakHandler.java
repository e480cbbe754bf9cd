/*
 * Sorts unsolicited SMB2 break notifications by their StructureSize, which is read ahead of
 * parsing. Lease breaks are parsed and passed to the owning LeaseManager's executor, file oplock
 * breaks are ignored, and non-break messages go to the next receiver.
 */
package app.core;

import java.io.IOException;

public final class LeaseBreakHandler extends BaseMessage {
    public static final Logger2 LOG = Loggers.forClass(LeaseBreakHandler.class);

    public final LeaseManager owner;

    public LeaseBreakHandler(LeaseManager owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public final void handle(final OplockBreakResponse msg) throws IOException {
        final Packet req = (Packet) msg.payload;
        if (!msg.isOplockBreak()) {
            // Not an oplock break: hand it to the next handler.
            ((PacketReceiver) next).receive(msg);
            return;
        }
        // Peek at the StructureSize without moving the read position.
        int position = req.readPosition;
        int endSequence;
        try {
            // A buffer too short for the word yields -1, which falls to the default branch.
            endSequence = req.endian.readUInt16(req);
        } catch (ContentException ioe) {
            endSequence = -1;
        } finally {
            req.readPosition = position;
        }
        switch (endSequence) {
            // 44 and 24 are the StructureSize values that SMB2 assigns to lease break and oplock
            // break notifications.
            case 44:
                try {
                    final LeaseBreakNotification ack = new LeaseBreakNotification();
                    ack.buffer = req;
                    ack.header = (MessageHeader) msg.header;
                    ack.read(req);
                    // Moves the position to the header's message end, however much read consumed.
                    ack.buffer.readPosition = ((HeaderBase) ack.header).messageEnd;
                    LOG.debug("Lease break for {} {}->{} ackRequired={}",
                            ack.leaseKey, ack.currentState, ack.newState, (ack.sequence & 1) != 0);
                    // Handling continues on the owner's executor off the receive path; a parse
                    // failure is only logged and that break is dropped.
                    owner.executor.execute(new DispatchTask(owner, ack, false, 3));
                } catch (ContentException e) {
                    LOG.error(e);
                }
                break;
            case 24:
                LOG.warn("Received oplock break (file oplocks out of scope), ignoring");
                break;
            default:
                LOG.warnValue(
                        endSequence, "Unexpected unsolicited OPLOCK_BREAK StructureSize {}, dropping");
        }
    }
}
