package app.core;

import java.util.Objects;

/**
 * Reports that the guide stored programmes of one channel of a source.
 */
public final class SaveSummary implements EventMarker {
    public final String sourceId;
    public final String channelId;
    public final int count;

    public SaveSummary(String sourceId, String channelId, int count) {
        this.sourceId = sourceId;
        this.channelId = channelId;
        this.count = count;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SaveSummary)) {
            return false;
        }
        SaveSummary other = (SaveSummary) obj;
        return sourceId.equals(other.sourceId) && Objects.equals(channelId, other.channelId) && count == other.count;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sourceId, channelId, count);
    }

    @Override
    public String toString() {
        return "EpgSaved(sourceId=" + sourceId + ", channelId=" + channelId + ", count=" + count + ")";
    }
}
