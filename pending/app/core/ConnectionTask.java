/*
 * Runs one of three actions against a CacheOwner, picked by kind. Kind 0 writes a ping frame, kind
 * 1 drops an entry from the owner's streams, and any other kind writes a status frame. A write
 * failure closes the owner with an error rather than propagating.
 */
package app.core;

import java.io.IOException;

public final class ConnectionTask extends ScheduledTask {
    public final CacheOwner owner;
    public final int index, code;
    public final int kind;

    /**
     * name and true go to ScheduledTask; index and code go straight to the frame writer, or index
     * serves as the stream key, depending on kind.
     */
    public ConnectionTask(String name, CacheOwner owner, int index, int code, int kind) {
        super(name, true);
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.code = code;
    }

    /**
     * Runs the action selected by {@code kind}.
     *
     * @return always -1.
     */
    @Override
    public final long run() {
        switch (this.kind) {
            case 0:
                try {
                    this.owner.frameWriter.writePing(this.index, this.code, true);
                } catch (IOException e) {
                    // The IOException is consumed: closeWithError(2, 2, e) runs and the task ends
                    // without rethrowing.
                    this.owner.closeWithError(2, 2, e);
                    return -1L;
                }
                return -1L;
            case 1:
                CoreUtils.checkEnumArgument(this.code, "errorCode");
                // code is validated before the lock is taken; the removal holds the owner's
                // monitor because the streams map belongs to the owner.
                synchronized (this.owner) {
                    this.owner.streams.remove(this.index);
                }
                return -1L;
            default:
                CacheOwner owner = this.owner;
                try {
                    CoreUtils.checkEnumArgument(this.code, "statusCode");
                    owner.frameWriter.writeStatus(this.index, this.code);
                } catch (IOException e) {
                    owner.closeWithError(2, 2, e);
                    return -1L;
                }
                return -1L;
        }
    }
}
