package app.core;

import android.content.Context;

import androidx.media3.exoplayer.hls.HlsMediaSource$Factory;

import java.util.Map;

import app.core.ar;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HlsSourceFactory {
  public static final HlsSourceFactory INSTANCE = new HlsSourceFactory();

  public static MediaSourceBundle createSource(Context context, ResolvedStream resolvedStream) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(resolvedStream, "stream");
    EncodingBuffer encodingBuffer = new EncodingBuffer(2, false);
    Map map = resolvedStream.headers;
    // A User-Agent from the stream headers wins over the fallback, and all headers are still
    // applied to the buffer.
    String str = (String) map.get("User-Agent");
    if (str == null) {
      str = "SampleApp/0.3";
    }
    encodingBuffer.buffer = str;
    encodingBuffer.setEntries(map);
    String proxy = resolvedStream.panelProxy;
    // The header buffer is used when panelProxy is null or Cw0.z0 accepts it. Otherwise an AppInit
    // built from the stream is used.
    AppContextHolder2 appContextHolder2 = new AppContextHolder2(context, new ServiceHub(context, (proxy == null || StringsKt.isBlank(proxy)) ? encodingBuffer : new AppInit(3, resolvedStream)));
    HlsMediaSource$Factory hlsMediaSource$Factory = new HlsMediaSource$Factory(appContextHolder2);
    hlsMediaSource$Factory.b = new MediaPipeline(6);
    hlsMediaSource$Factory.j = false;
    // The same AppContextHolder2 backs both factories in the bundle.
    return new MediaSourceBundle(new SourceFactory(appContextHolder2, new ar()), hlsMediaSource$Factory, appContextHolder2);
  }
}
