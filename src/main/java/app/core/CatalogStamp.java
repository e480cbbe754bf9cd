package app.core;

/**
 * What the film catalog looked like when its folder summaries were built: this process's write
 * count and the file's modification time and size. A different stamp means the summaries are stale.
 */
public final class CatalogStamp {
    public final int writeCount;
    public final long modified;
    public final long length;

    public CatalogStamp(int writeCount, long modified, long length) {
        this.writeCount = writeCount;
        this.modified = modified;
        this.length = length;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogStamp)) {
            return false;
        }
        CatalogStamp stamp = (CatalogStamp) other;
        return writeCount == stamp.writeCount && modified == stamp.modified && length == stamp.length;
    }

    @Override
    public final int hashCode() {
        return (writeCount * 31 + Long.hashCode(modified)) * 31 + Long.hashCode(length);
    }

    @Override
    public final String toString() {
        return "CatalogStamp(writeCount=" + writeCount + ", modified=" + modified + ", length=" + length + ")";
    }
}
