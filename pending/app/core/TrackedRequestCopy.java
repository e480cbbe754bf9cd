package app.core;

import java.util.Date;
import java.util.UUID;

/**
 * smbj's outstanding-request record (the connection's request window entry), kept here as written and not built:
 * no app class names it; only the smbj copies (HeaderCopy, PacketReceiver) do. The app uses smbj itself.
 */
final class TrackedRequestCopy {
/**
 * createdAt is taken at construction. offset is not set here and starts at 0.
 */
public final class TrackedRequest {
    public final Date createdAt;
    public final EncryptedKey source;
    public final UUID requestId;
    public final ResourceRegistry sequenceTag;
    public final long sequenceNumber;
    public long offset;

    public TrackedRequest(EncryptedKey parent, long seqNum, UUID uuid) {
        createdAt = new Date();
        source = parent;
        sequenceNumber = seqNum;
        requestId = uuid;
        // The decimal text of seqNum, e.g. 42 gives "42".
        String tag = String.valueOf(seqNum);
        DummyDrmSupport resolver = ProcessingException.DEFAULT_ERROR;
        sequenceTag = new ResourceRegistry(tag);
    }
}
}
