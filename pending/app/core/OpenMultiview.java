/*
 * Immutable value command holding a channel list, a window count and an optional catalog item,
 * compared, hashed and printed by those three fields.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Equality and hash cover channels, window count and film; film may be null, channels may not.
 */
public final class OpenMultiview implements ViewCommand {
    /**
     * hashCode calls this list's hashCode directly, so a null list fails there, while equals
     * tolerates null through Intrinsics.areEqual.
     */
    public final List channels;
    public final int windows;
    public final CatalogItem film;

    /**
     * The parameter order (windows, channels, film) differs from the field order used by equals,
     * hashCode and toString.
     */
    public OpenMultiview(int windows, List channels, CatalogItem film) {
        this.channels = channels;
        this.windows = windows;
        this.film = film;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof OpenMultiview)) {
            return false;
        } else {
            OpenMultiview that = (OpenMultiview)other;
            // Fields are checked in order channels, windows, film, and the first mismatch returns
            // false.
            if(!Intrinsics.areEqual(this.channels, that.channels)) {
                return false;
            } else if(this.windows != that.windows) {
                return false;
            } else {
                return Intrinsics.areEqual(this.film, that.film);
            }
        }
    }

    @Override
    public final int hashCode() {
        int channelsHash = this.channels.hashCode();
        int windowCount = this.windows;
        CatalogItem entry = this.film;
        int filmHash;
        // Example: channels hash 1, windows 4 and a null film give (1*31+4)*31+0 = 1085.
        if(entry == null) {
            filmHash = 0;
        } else {
            filmHash = entry.hashCode();
        }

        // Standard 31-multiplier combination in field order; a null film contributes 0.
        return (channelsHash * 31 + windowCount) * 31 + filmHash;
    }

    @Override
    public final String toString() {
        return "OpenMultiview(channels=" + this.channels + ", windows=" + this.windows + ", film=" + this.film + ")";
    }
}
