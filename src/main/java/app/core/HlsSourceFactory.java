/*
 * Builds the media3 playback stack for a resolved stream. createSource turns the stream's headers
 * and optional panel proxy into one data source factory, which both a generic and an HLS media
 * source factory share. player wraps that bundle in an ExoPlayer with a small live buffer and an
 * audio sink that may pass through the current playback session. Each call builds new objects; the
 * class holds no other state.
 */
package app.core;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.DefaultExtractorsFactory;

import bg.orbit.tv.backend.Backend;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HlsSourceFactory {
  public static final HlsSourceFactory INSTANCE = new HlsSourceFactory();

  public static MediaSourceBundle createSource(Context context, ResolvedStream resolvedStream) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(resolvedStream, "stream");
    DefaultHttpDataSource.Factory encodingBuffer = new DefaultHttpDataSource.Factory();
    Map map = resolvedStream.headers;
    // A User-Agent header from the stream wins, and otherwise a fixed default agent is used. All
    // headers, including User-Agent, are also sent as default request properties.
    String str = (String) map.get("User-Agent");
    if (str == null) {
      str = "SampleApp/0.3";
    }
    encodingBuffer.setUserAgent(str);
    encodingBuffer.setDefaultRequestProperties(map);
    String proxy = resolvedStream.panelProxy;
    // The header buffer is used when panelProxy is null or blank. Otherwise a proxy source
    // factory built from the stream is used.
    StreamDataSourceFactory appContextHolder2 = new StreamDataSourceFactory(context, new DefaultDataSource.Factory(context, (proxy == null || StringsKt.isBlank(proxy)) ? encodingBuffer : new ProxySourceFactory(resolvedStream)));
    HlsMediaSource.Factory hlsMediaSource$Factory = new HlsMediaSource.Factory(appContextHolder2);
    hlsMediaSource$Factory.setExtractorFactory(new DefaultHlsExtractorFactory());
    // With chunkless preparation off, HLS preparation loads media segments instead of relying on
    // playlist information alone.
    hlsMediaSource$Factory.setAllowChunklessPreparation(false);
    // The bundle's three parts share one StreamDataSourceFactory, so HLS and non-HLS items fetch
    // with the same headers or proxy.
    return new MediaSourceBundle(new DefaultMediaSourceFactory(appContextHolder2, new DefaultExtractorsFactory()), hlsMediaSource$Factory, appContextHolder2);
  }

  /**
   * The ExoPlayer that plays resolvedStream: a short live buffer (1.5 s to start, 8 s at most,
   * 8 MiB), no back buffer, decoder fallback on, a pause when the audio output goes away
   * (headphones unplugged), and createSource's media sources.
   */
  public final ExoPlayer player(Context context, ResolvedStream resolvedStream) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(resolvedStream, "stream");
    MediaSourceBundle mediaSourceBundle = createSource(context, resolvedStream);
    // Buffers 1500 to 8000 ms, starts playback once 500 ms is buffered and resumes after a
    // rebuffer at 1000 ms. Because time does not take priority over size, the 8 MiB (8 x 1024 x
    // 1024) byte target can stop loading before 8 s is buffered.
    DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
        .setBufferDurationsMs(1500, 8000, 500, 1000)
        .setTargetBufferBytes(8388608)
        .setPrioritizeTimeOverSizeThresholds(false)
        .setBackBuffer(0, false)
        .build();
    // While an agent's session holds the sound's tap, the player's audio passes through its sink.
    PlaybackStateTracker tap = ((Backend.Owner) context.getApplicationContext()).memoryComponent().getPlaybackCoordinator().currentSession;
    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context) {
          @Override
          protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioOutputPlaybackParams) {
            AudioSink sink = super.buildAudioSink(context, enableFloatOutput, enableAudioOutputPlaybackParams);
            // tap is read once when the player is built. With no session, the platform sink is
            // returned unchanged.
            return tap == null ? sink : new OffloadAudioSink(sink, tap, true);
          }
        }
        .setMediaCodecSelector(MediaCodecSelector.DEFAULT)
        .setEnableDecoderFallback(true);
    // Seek back moves 1.5 s, and the bundle is used as the player's media source factory.
    return new ExoPlayer.Builder(context, renderersFactory)
        .setSeekBackIncrementMs(1500L)
        .setLoadControl(loadControl)
        .setMediaSourceFactory(mediaSourceBundle)
        .setHandleAudioBecomingNoisy(true)
        .build();
  }
}
