package app.core;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

/**
 * The media sources of a download's mux: an HLS item goes to the HLS factory, a DASH item to a DASH factory over
 * the same data sources, anything else to the progressive (single file) factory. The kind comes from the item's
 * MIME type, or from its address when it has none.
 */
public final class CombinedSourceFactory implements MediaSource.Factory {
    public final MediaSource.Factory progressive;
    public final MediaSource.Factory hls;
    public final MediaSource.Factory dash;

    public CombinedSourceFactory(MediaSource.Factory progressive, MediaSource.Factory hls, DataSource.Factory dataSources) {
        this.progressive = progressive;
        this.hls = hls;
        this.dash = new DashMediaSource.Factory(dataSources);
    }

    @Override
    public MediaSource.Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
        progressive.setDrmSessionManagerProvider(drmSessionManagerProvider);
        hls.setDrmSessionManagerProvider(drmSessionManagerProvider);
        dash.setDrmSessionManagerProvider(drmSessionManagerProvider);
        return this;
    }

    @Override
    public MediaSource.Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        progressive.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        hls.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        dash.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        return this;
    }

    @Override
    public int[] getSupportedTypes() {
        return new int[] {C.CONTENT_TYPE_HLS, C.CONTENT_TYPE_DASH, C.CONTENT_TYPE_OTHER};
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        MediaItem.LocalConfiguration local = mediaItem.localConfiguration;
        int type = local == null ? C.CONTENT_TYPE_OTHER : Util.inferContentTypeForUriAndMimeType(local.uri, local.mimeType);
        if (type == C.CONTENT_TYPE_HLS) {
            return hls.createMediaSource(mediaItem);
        }
        if (type == C.CONTENT_TYPE_DASH) {
            return dash.createMediaSource(mediaItem);
        }
        return progressive.createMediaSource(mediaItem);
    }
}
