package app.core;

import com.google.common.base.Preconditions;

/**
 * Media3's Ogg/FLAC seeker, as it stood in EngagementTracker (the role built from stream info, a
 * seek table and two positions): a copy of the library's code that stays out of the build with the
 * other Media3 copies.
 */
public final class OggSeekerCopy implements SeekableSource {
    public long screenStartMs;
    public long lastEventMs;
    public Object screenName;
    public Object lastResumeMs;

    @Override
    public PositionMap getSource() {
        Preconditions.checkState(this.screenStartMs != -1);
        return new SegmentSource((FrameInfo) this.screenName, this.screenStartMs, 1);
    }

    /**
     * Gives out lastEventMs once as -(j + 2), then -1 on every later call. Any stored value of 0
     * or more becomes -2 or below, so it never collides with -1; 10 gives -12.
     */
    @Override
    public long readFrom(PeekingInput peekingInput) {
        long j = this.lastEventMs;
        if (j < 0) {
            return -1;
        }
        this.lastEventMs = -1;
        return -(j + 2);
    }

    @Override
    public void seek(long j) {
        long[] jArr = (long[]) ((DataHolder) this.lastResumeMs).first;
        this.lastEventMs = jArr[MediaUtil.binarySearch(jArr, j, true)];
    }

    public OggSeekerCopy(FrameInfo streamInfo, DataHolder seekTable, long j, long j2) {
        this.screenName = streamInfo;
        this.lastResumeMs = seekTable;
        this.screenStartMs = j;
        this.lastEventMs = j2;
    }

}
