package app.core;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

/**
 * The media sources of one resolved stream: HLS items (by mime type or uri) through the HLS
 * factory, everything else through the default factory; both read through dataSourceFactory.
 */
public final class MediaSourceBundle implements MediaSource.Factory {
    public final MediaSource.Factory defaultFactory;
    public final HlsMediaSource.Factory hlsFactory;
    public final DataSource.Factory dataSourceFactory;

    public MediaSourceBundle(MediaSource.Factory defaultFactory, HlsMediaSource.Factory hlsFactory,
                             DataSource.Factory dataSourceFactory) {
        this.defaultFactory = defaultFactory;
        this.hlsFactory = hlsFactory;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        MediaItem.LocalConfiguration local = mediaItem.localConfiguration;
        boolean hls = local != null
                && Util.inferContentTypeForUriAndMimeType(local.uri, local.mimeType) == C.CONTENT_TYPE_HLS;
        return hls ? hlsFactory.createMediaSource(mediaItem) : defaultFactory.createMediaSource(mediaItem);
    }

    @Override
    public MediaSourceBundle setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
        defaultFactory.setDrmSessionManagerProvider(provider);
        hlsFactory.setDrmSessionManagerProvider(provider);
        return this;
    }

    @Override
    public MediaSourceBundle setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
        defaultFactory.setLoadErrorHandlingPolicy(policy);
        hlsFactory.setLoadErrorHandlingPolicy(policy);
        return this;
    }

    @Override
    public int[] getSupportedTypes() {
        return defaultFactory.getSupportedTypes();
    }
}
