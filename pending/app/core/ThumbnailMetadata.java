/*
 * Carries only a presentation timestamp: data and format are null and writeTo emits nothing, while
 * equality, hashing and toString depend on the timestamp alone.
 */
package app.core;

public final class ThumbnailMetadata implements Descriptor2 {
    public final long presentationTimeUs;

    @Override
    public final byte[] getData() {
        return null;
    }

    @Override
    public final Format getFormat() {
        return null;
    }

    @Override
    public final void writeTo(FrameSink2 frameSink) {
    }

    public ThumbnailMetadata(long presentationTimeUs) {
        this.presentationTimeUs = presentationTimeUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        ThumbnailMetadata thumbnailMetadata = null;
        // An exact class match is required, so null or any other type compares unequal.
        if (obj != null && ThumbnailMetadata.class == obj.getClass()) {
            thumbnailMetadata = (ThumbnailMetadata) obj;
        }
        return thumbnailMetadata != null && this.presentationTimeUs == thumbnailMetadata.presentationTimeUs;
    }

    @Override
    public final int hashCode() {
        // Equal timestamps give equal longHash results, so equal objects hash alike.
        return CommonUtils3.longHash(this.presentationTimeUs) + 527;
    }

    @Override
    public final String toString() {
        return "ThumbnailMetadata: presentationTimeUs=" + this.presentationTimeUs;
    }
}
