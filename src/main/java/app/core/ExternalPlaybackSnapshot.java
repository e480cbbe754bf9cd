/*
 * Holds one immutable snapshot of playback state: the channel, catalog entry, programme and
 * recording in play, an optional position and play-when-ready flag, and four boolean flags.
 * equals, hashCode and toString follow data-class rules over all ten fields. Two snapshots with
 * the same values therefore compare equal and hash alike, so they can be compared to detect a
 * change.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ExternalPlaybackSnapshot {
    public final Channel channel;
    public final CatalogItem entry;
    public final Programme programme;
    public final TvTask recording;
    /**
     * May be null. equals treats two null positions as equal, and hashCode counts null as 0.
     */
    public final Long position;
    public final Boolean playWhenReady;
    public final boolean fullscreen;
    public final boolean catalogPaused;
    public final boolean active;
    public final boolean externalOwned;

    public ExternalPlaybackSnapshot(Channel channel, CatalogItem mediaEntry, Programme programme, TvTask tvTask, Long position, Boolean playWhenReady, boolean fullscreen, boolean catalogPaused, boolean active, boolean externalOwned) {
        this.channel = channel;
        this.entry = mediaEntry;
        this.programme = programme;
        this.recording = tvTask;
        this.position = position;
        this.playWhenReady = playWhenReady;
        this.fullscreen = fullscreen;
        this.catalogPaused = catalogPaused;
        this.active = active;
        this.externalOwned = externalOwned;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ExternalPlaybackSnapshot) {
                ExternalPlaybackSnapshot externalPlaybackSnapshot = (ExternalPlaybackSnapshot) other;
                // Compares the object fields with Intrinsics.areEqual, which is null-safe and
                // otherwise uses equals, and compares the four booleans with ==. A single
                // differing field makes the result false.
                if (Intrinsics.areEqual(this.channel, externalPlaybackSnapshot.channel) && Intrinsics.areEqual(this.entry, externalPlaybackSnapshot.entry) && Intrinsics.areEqual(this.programme, externalPlaybackSnapshot.programme) && Intrinsics.areEqual(this.recording, externalPlaybackSnapshot.recording) && Intrinsics.areEqual(this.position, externalPlaybackSnapshot.position) && Intrinsics.areEqual(this.playWhenReady, externalPlaybackSnapshot.playWhenReady) && this.fullscreen == externalPlaybackSnapshot.fullscreen && this.catalogPaused == externalPlaybackSnapshot.catalogPaused && this.active == externalPlaybackSnapshot.active && this.externalOwned == externalPlaybackSnapshot.externalOwned) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Channel channel = this.channel;
        int i = 0;
        // Each nullable field adds 0 when null, and the running total is then multiplied by 31, as
        // in the usual list hash.
        int hashCode = (channel == null ? 0 : channel.hashCode()) * 31;
        CatalogItem mediaEntry = this.entry;
        int hashCode2 = (hashCode + (mediaEntry == null ? 0 : mediaEntry.hashCode())) * 31;
        Programme programme = this.programme;
        int hashCode3 = (hashCode2 + (programme == null ? 0 : programme.hashCode())) * 31;
        TvTask tvTask = this.recording;
        int hashCode4 = (hashCode3 + (tvTask == null ? 0 : tvTask.hashCode())) * 31;
        Long l = this.position;
        int hashCode5 = (hashCode4 + (l == null ? 0 : l.hashCode())) * 31;
        Boolean bool = this.playWhenReady;
        if (bool != null) {
            i = bool.hashCode();
        }
        // Booleans add 1231 for true and 1237 for false, the values Boolean.hashCode uses.
        // Example: with every reference null and every flag false, the first six steps give 0, and
        // folding 1237 in four times gives 38079808.
        return ((((((((hashCode5 + i) * 31) + (this.fullscreen ? 1231 : 1237)) * 31) + (this.catalogPaused ? 1231 : 1237)) * 31) + (this.active ? 1231 : 1237)) * 31) + (this.externalOwned ? 1231 : 1237);
    }

    public final String toString() {
        return "ExternalPlaybackSnapshot(channel=" + this.channel + ", entry=" + this.entry + ", programme=" + this.programme + ", recording=" + this.recording + ", position=" + this.position + ", playWhenReady=" + this.playWhenReady + ", fullscreen=" + this.fullscreen + ", catalogPaused=" + this.catalogPaused + ", active=" + this.active + ", externalOwned=" + this.externalOwned + ")";
    }
}
