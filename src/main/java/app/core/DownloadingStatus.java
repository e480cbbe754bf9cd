/*
 * Singleton "Downloading" stream start status; every instance is equal to every other and all
 * share one fixed hash.
 */
package app.core;

public final class DownloadingStatus implements StreamStartStatus {

    public static final DownloadingStatus INSTANCE = new DownloadingStatus();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownloadingStatus)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -96437691;
    }

    @Override
    public String toString() {
        return "Downloading";
    }
}
