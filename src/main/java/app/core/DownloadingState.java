package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * percent is not range-checked. Equality and hashCode both depend on percent alone, and the hash
 * is percent itself.
 */
public final class DownloadingState implements Marker23 {
    public final int percent;

    public DownloadingState(int percent) {
        super();
        this.percent = percent;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof DownloadingState)) return false;
        DownloadingState that = (DownloadingState) other;
        if (this.percent != that.percent) return false;
        return true;
    }

    public int hashCode() {
        return this.percent;
    }

    @NotNull
    public String toString() {
        return "Downloading(percent=" + this.percent + ")";
    }
}
