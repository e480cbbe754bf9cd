package app.core;

import java.util.Objects;

/**
 * One open multi-view slot as the player state reports it: its number, what it holds (a channel
 * or a media item), whether it plays, is suspended (its player let go while another slot is full
 * screen) or failed.
 */
public final class ViewSlot {
    public final int number;
    public final String channelId;
    public final String mediaId;
    public final String sourceId;
    public final String title;
    public final boolean playing;
    public final boolean suspended;
    public final boolean hasError;

    public ViewSlot(int number, String channelId, String mediaId, String sourceId, String title, boolean playing, boolean suspended, boolean hasError) {
        this.number = number;
        this.channelId = channelId;
        this.mediaId = mediaId;
        this.sourceId = sourceId;
        this.title = title;
        this.playing = playing;
        this.suspended = suspended;
        this.hasError = hasError;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewSlot)) {
            return false;
        }
        ViewSlot that = (ViewSlot) other;
        return number == that.number && Objects.equals(channelId, that.channelId) && Objects.equals(mediaId, that.mediaId)
                && Objects.equals(sourceId, that.sourceId) && Objects.equals(title, that.title) && playing == that.playing
                && suspended == that.suspended && hasError == that.hasError;
    }

    @Override
    public int hashCode() {
        return Objects.hash(number, channelId, mediaId, sourceId, title, playing, suspended, hasError);
    }

    @Override
    public String toString() {
        return "Slot(number=" + number + ", channelId=" + channelId + ", mediaId=" + mediaId + ", title=" + title
                + ", playing=" + playing + ", suspended=" + suspended + ", hasError=" + hasError + ")";
    }
}
