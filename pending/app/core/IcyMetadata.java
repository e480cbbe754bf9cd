/*
 * Holds one ICY metadata entry as a title, a url and the raw metadata bytes. Equality and hashing
 * use only the raw bytes, so two entries with equal bytes but different titles are equal. toString
 * reads data.length, so it needs non-null bytes. getImage and getData return null, and populating
 * media metadata copies only a non-null title to the sink.
 */
package app.core;

import java.util.Arrays;

import app.core.ZC;

public final class IcyMetadata implements Descriptor2 {
    public final byte[] data;
    public final String title;
    public final String url;

    public IcyMetadata(String title, String url, byte[] data) {
        this.data = data;
        this.title = title;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj != null && IcyMetadata.class == obj.getClass() && Arrays.equals(this.data, ((IcyMetadata) obj).data);
        }
        return true;
    }

    @Override
    public final ZC getImage() {
        return null;
    }

    @Override
    public final byte[] getData() {
        return null;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public final void populateMediaMetadata(FrameSink2 sink) {
        String title = this.title;
        if (title != null) {
            sink.title = title;
        }
    }

    @Override
    public final String toString() {
        String title = this.title;
        String url = this.url;
        return CommonUtils.appendInt(this.data.length, "\"", CommonUtils.buildLabel("ICY: title=\"", title, "\", url=\"", url, "\", rawMetadata.length=\""));
    }
}
