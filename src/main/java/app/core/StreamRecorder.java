package app.core;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Records one live stream into a storage folder: it opens the stream over HTTP and hands the
 * MPEG-TS bytes to a {@link TsCapture}, which writes them as HLS segments with a playlist. A
 * recorder records once; {@link #stopStream} ends the capture from any thread.
 */
public final class StreamRecorder {
    /** Shared by every recorder; a live stream may pause, so reads wait up to 30 s. */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /** Capacity of the capture's buffer between the network and the disk. */
    public static final int BUFFER_BYTES = 8 * 1048576;

    /** The request of the capture in progress; cancelling it ends a blocking read. */
    public volatile Call httpClient;
    public volatile boolean stopped;

    /**
     * Stops the capture: the stream's request is cancelled, so the capture ends as stopped and
     * keeps what it wrote. onStopped runs even when cancelling throws.
     */
    public final void stopStream(ResultTask onStopped) {
        stopped = true;
        try {
            Call call = httpClient;
            if (call != null) {
                call.cancel();
            }
        } finally {
            onStopped.call();
        }
    }

    /** Stops the capture with nothing to run after. */
    public static void stopRecording(StreamRecorder recorder) {
        recorder.stopStream(() -> Unit.INSTANCE);
    }

    /**
     * Records the stream into dir until end (epoch ms), the stream ends, or the recorder is
     * stopped, and returns what was written. onStarted gets the playlist's name once the first
     * part is on disk, onBytes the bytes kept after each part; onClosed runs once the stream's
     * connection is closed. A status outside 2xx throws "provider.record.http_status|code" (AUTH
     * for 401 and 403).
     */
    public final TaskRecord recordAll(ResolvedStream stream, FileStore dir, long end, long maxBytes, int windowMinutes,
            Converter onStarted, Converter onBytes, Function2 onPacket, Converter onTrimmed, Converter onElapsed,
            Function2 onReplay, double minSeconds, Converter onContinuity, ResultTask nanoTime, int bufferBytes,
            ResultTask onClosed, Converter onConnected) throws IOException, ProviderException {
        Intrinsics.checkNotNullParameter(stream, "stream");
        Intrinsics.checkNotNullParameter(dir, "dir");
        Request.Builder request = new Request.Builder().url(stream.url);
        for (Map.Entry header : (Iterable<Map.Entry>) stream.headers.entrySet()) {
            request.header((String) header.getKey(), (String) header.getValue());
        }
        Call call = CLIENT.newCall(request.build());
        httpClient = call;
        try {
            // A stop that came before the request existed still ends it.
            if (stopped) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                int status = response.code();
                if (status < 200 || status >= 300) {
                    ErrorType type = status == 401 || status == 403 ? ErrorType.AUTH : ErrorType.NETWORK;
                    throw new ProviderException(type, "provider.record.http_status|" + status);
                }
                onConnected.convert(status);
                ResponseBody body = response.body();
                BufferedInputStream input = new BufferedInputStream(body.byteStream(), 65536);
                TsCapture capture = new TsCapture(minSeconds, bufferBytes, nanoTime);
                return capture.capture(input, dir, windowMinutes, end, maxBytes, () -> stopped, onStarted, onBytes,
                        onPacket, onTrimmed, onElapsed, onReplay, onContinuity);
            }
        } finally {
            httpClient = null;
            onClosed.call();
        }
    }

    /**
     * recordAll with the defaults for the arguments whose bit is set in mask: bit 4 no playlist
     * window (a recording keeps every part), bits 5 to 10 and 12, 15 and 16 callbacks that do
     * nothing, bit 11 no minimum length, bit 13 the system's nanosecond clock, bit 14
     * {@link #BUFFER_BYTES}.
     */
    public static TaskRecord recordAll$default(StreamRecorder recorder, ResolvedStream stream, FileStore dir, long end,
            long maxBytes, int windowMinutes, Converter onStarted, Converter onBytes, Function2 onPacket, Converter onTrimmed,
            Converter onElapsed, Function2 onReplay, double minSeconds, Converter onContinuity, ResultTask nanoTime,
            Integer bufferBytes, ResultTask onClosed, Converter onConnected, int mask) throws IOException, ProviderException {
        Converter nothing = value -> Unit.INSTANCE;
        Function2 nothing2 = (a, b) -> Unit.INSTANCE;
        return recorder.recordAll(stream, dir, end, maxBytes,
                (mask & 0x10) != 0 ? Integer.MAX_VALUE / 60 : windowMinutes,
                (mask & 0x20) != 0 ? nothing : onStarted,
                (mask & 0x40) != 0 ? nothing : onBytes,
                (mask & 0x80) != 0 ? nothing2 : onPacket,
                (mask & 0x100) != 0 ? nothing : onTrimmed,
                (mask & 0x200) != 0 ? nothing : onElapsed,
                (mask & 0x400) != 0 ? nothing2 : onReplay,
                (mask & 0x800) != 0 ? 0.0 : minSeconds,
                (mask & 0x1000) != 0 ? nothing : onContinuity,
                (mask & 0x2000) != 0 ? System::nanoTime : nanoTime,
                (mask & 0x4000) != 0 ? BUFFER_BYTES : bufferBytes,
                (mask & 0x8000) != 0 ? () -> Unit.INSTANCE : onClosed,
                (mask & 0x10000) != 0 ? nothing : onConnected);
    }
}
