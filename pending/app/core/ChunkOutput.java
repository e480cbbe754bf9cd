/*
 * Bundles one target object with an int and a long and, through four callback interfaces, applies
 * them in four unrelated ways: writing an encoded chunk and sample to a muxer, notifying a
 * snapshot listener, posting a controller action, or querying session items. Each method casts
 * target to its own type, so only the method matching the stored target works; the others fail
 * with ClassCastException. The constructors differ in argument order, so callers must match the
 * one they use.
 */
package app.core;

import java.util.List;
import com.google.common.base.Preconditions;

public final class ChunkOutput implements ValueCallback, ListenerEvent, ActionCallback, ConfigWriter {
    public final Object target;
    public final int intValue;
    public final long longValue;

    public ChunkOutput(long j, Object obj, int i) {
        this.target = obj;
        this.intValue = i;
        this.longValue = j;
    }

    @Override
    public void accept(Object obj) {
        // Encodes the segments, writes them with their length into the shared buffer, and hands
        // that buffer to the writer as a chunk. It then records one sample whose flags are
        // intValue with bit 0 forced on.
        MuxerContext muxerContext = (MuxerContext) this.target;
        TimeSpan2 timeSpan2 = (TimeSpan2) obj;
        byte[] bArr = ResultConverter.encodeSegments(timeSpan2.segments, timeSpan2.durationUs);
        BitReader bitReader = muxerContext.buffer;
        bitReader.writeSized(bArr.length, bArr);
        muxerContext.writer.writeChunk(bArr.length, bitReader);
        long j = timeSpan2.startTimeUs;
        // Presentation time starts at longValue. With a start of 500 and no base set, it becomes
        // longValue + 500; with a base of 2000 it becomes 500 + 2000 = 2500, and longValue is
        // dropped.
        long presentationTimeUs = this.longValue;
        // -9223372036854775807L marks an unset start time
        if (j == -9223372036854775807L) {
            // An unset start is only accepted while the track base is still Long.MAX_VALUE, and
            // longValue alone is then used; otherwise checkState throws IllegalStateException.
            Preconditions.checkState(muxerContext.track.baseTimeUs == Long.MAX_VALUE);
        } else {
            long baseTimeUs = muxerContext.track.baseTimeUs;
            if (baseTimeUs == Long.MAX_VALUE) {
                presentationTimeUs += j;
            } else {
                presentationTimeUs = j + baseTimeUs;
            }
        }
        muxerContext.writer.writeSample(presentationTimeUs, this.intValue | 1, bArr.length, 0, null);
    }

    @Override
    public void invoke(Object obj) {
        SessionSnapshot sessionSnapshot = (SessionSnapshot) this.target;
        long j = this.longValue;
        ((SnapshotListener) obj).onSnapshot(sessionSnapshot, this.intValue, j);
    }

    @Override
    public void writeTo(ActionTarget actionTarget, ControllerInfo controllerInfo) {
        ControllerConnectionTask task = (ControllerConnectionTask) this.target;
        long j = this.longValue;
        // longValue goes to postTo as its second argument, next to an action built from the task
        // for this controller and intValue.
        actionTarget.postTo(task.buildAction(controllerInfo, actionTarget, this.intValue), j);
    }

    @Override
    public Object read(ControllerSession controllerSession, ControllerInfo controllerInfo, int i) {
        List list = (List) this.target;
        // Any index other than -1 is passed through together with longValue.
        int index = this.intValue;
        // -1 stands for the player's current item and position
        return controllerSession.queryItems(controllerInfo, list, index == -1 ? controllerSession.player.getCurrentMediaItemIndex() : index, index == -1 ? controllerSession.player.getCurrentPosition() : this.longValue);
    }

    public ChunkOutput(SessionSnapshot sessionSnapshot, int i, long j, long j2) {
        this.target = sessionSnapshot;
        this.intValue = i;
        this.longValue = j;
    }

    public ChunkOutput(MuxerContext muxerContext, long j, int i) {
        this.target = muxerContext;
        this.longValue = j;
        this.intValue = i;
    }
}
