package app.core;

import android.net.Uri;

/**
 * A stream manifest (an HLS or DASH playlist) read while saving a stream for offline viewing: the
 * address it was asked for, the address it finally came from after redirects, its bytes and its
 * MIME type. The muxer reads the segments it lists.
 */
public final class DownloadManifest {
    public final String url;
    public final Uri uri;
    public final byte[] data;
    public final String mimeType;

    public DownloadManifest(String url, Uri uri, byte[] data, String mimeType) {
        this.url = url;
        this.uri = uri;
        this.data = data;
        this.mimeType = mimeType;
    }

    @Override
    public final String toString() {
        return "DownloadManifest(url=" + this.url + ", uri=" + this.uri + ", size=" + this.data.length + ", mimeType=" + this.mimeType + ')';
    }
}
