// Stand-in for media3-transformer, which the registry does not serve: the members the app calls. It does the work
// with the platform: MediaExtractor reads each item of the first sequence and its audio and video samples are copied
// unchanged (no decoding or encoding) into the muxer, one item after another, each cut to the item's clipping.
package androidx.media3.transformer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.MediaFormatUtil;
import androidx.media3.muxer.Muxer;
import androidx.media3.muxer.MuxerException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Exports a composition to a file. Listener calls arrive on the builder's looper. */
public final class Transformer {

    /** Told when an export ends. */
    public interface Listener {
        default void onCompleted(Composition composition, ExportResult exportResult) {
        }

        default void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        }
    }

    /** Builds a {@link Transformer}. */
    public static final class Builder {
        private final Context context;
        private Looper looper;
        private AssetLoader.Factory assetLoaderFactory;
        private Muxer.Factory muxerFactory;
        private final List<Listener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
            Looper current = Looper.myLooper();
            this.looper = current != null ? current : Looper.getMainLooper();
        }

        /** The looper that start and cancel are called on and that listeners are told on. */
        public Builder setLooper(Looper looper) {
            this.looper = looper;
            return this;
        }

        /**
         * The factory is only stored and never used, so loading stays with the MediaExtractor in
         * copySequence in this stub, unlike media3, where the Transformer builds its asset loaders
         * from this factory.
         */
        public Builder setAssetLoaderFactory(AssetLoader.Factory assetLoaderFactory) {
            this.assetLoaderFactory = assetLoaderFactory;
            return this;
        }

        /** Where the output goes; without one, a MediaMuxer writes the MP4 file at the path given to start. */
        public Builder setMuxerFactory(Muxer.Factory muxerFactory) {
            this.muxerFactory = muxerFactory;
            return this;
        }

        public Builder addListener(Listener listener) {
            listeners.add(listener);
            return this;
        }

        public Transformer build() {
            return new Transformer(this);
        }
    }

    private final Context context;
    private final Looper looper;
    private final Handler handler;
    private final AssetLoader.Factory assetLoaderFactory;
    private final Muxer.Factory muxerFactory;
    private final CopyOnWriteArrayList<Listener> listeners;
    private Thread worker;
    private volatile boolean cancelled;

    private Transformer(Builder builder) {
        this.context = builder.context;
        this.looper = builder.looper;
        this.handler = new Handler(builder.looper);
        this.assetLoaderFactory = builder.assetLoaderFactory;
        this.muxerFactory = builder.muxerFactory != null ? builder.muxerFactory : FrameworkMuxer::new;
        this.listeners = new CopyOnWriteArrayList<>(builder.listeners);
    }

    /** Starts exporting the composition to path; the result reaches the listeners. Only one export at a time. */
    public void start(Composition composition, String path) {
        verifyApplicationThread();
        if (worker != null && worker.isAlive()) {
            throw new IllegalStateException("There is already an export in progress.");
        }
        cancelled = false;
        worker = new Thread(() -> export(composition, path), "Transformer:export");
        worker.start();
    }

    /**
     * Stops the export in progress; the listeners are not told. The export thread stops at its next sample and
     * releases the extractor and the muxer itself.
     */
    public void cancel() {
        verifyApplicationThread();
        cancelled = true;
        Thread running = worker;
        if (running != null) {
            running.interrupt();
        }
        worker = null;
    }

    private void verifyApplicationThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Transformer is accessed on the wrong thread.");
        }
    }

    private void export(Composition composition, String path) {
        long durationUs = 0;
        long[] bytes = {0};
        ExportException failure = null;
        Muxer muxer = null;
        try {
            muxer = muxerFactory.create(path);
            durationUs = copySequence(composition, composition.sequences.get(0), muxer, bytes);
            Muxer finished = muxer;
            muxer = null;
            finished.close();
        } catch (MuxerException e) {
            failure = ExportException.createForMuxer(e, ExportException.ERROR_CODE_MUXING_FAILED);
        } catch (IOException e) {
            failure = ExportException.createForAssetLoader(e, ExportException.ERROR_CODE_IO_UNSPECIFIED);
        } catch (RuntimeException e) {
            failure = ExportException.createForUnexpected(e);
        } finally {
            if (muxer != null) {
                try {
                    muxer.close();
                } catch (MuxerException | RuntimeException ignored) {
                    // The first failure is the one reported.
                }
            }
        }
        if (cancelled) {
            return;
        }
        ExportResult result = new ExportResult(failure == null ? durationUs / 1000 : C.TIME_UNSET, bytes[0], failure);
        ExportException error = failure;
        handler.post(() -> {
            if (cancelled) {
                return;
            }
            for (Listener listener : listeners) {
                if (error == null) {
                    listener.onCompleted(composition, result);
                } else {
                    listener.onError(composition, result, error);
                }
            }
        });
    }

    /**
     * Copies the items one after another. The muxer's tracks come from the first item (its first audio and first
     * video track, each kept only when the composition transmuxes that kind); later items feed the same tracks.
     * Returns the output duration in microseconds.
     */
    private long copySequence(Composition composition, EditedMediaItemSequence sequence, Muxer muxer, long[] bytes) throws IOException, MuxerException {
        int audioTrack = C.INDEX_UNSET;
        int videoTrack = C.INDEX_UNSET;
        long offsetUs = 0;
        boolean first = true;
        ByteBuffer buffer = ByteBuffer.allocateDirect(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (EditedMediaItem item : sequence.editedMediaItems) {
            // Only the media item and its clipping are read from each edited item, so effects and
            // the item's removeAudio or removeVideo settings change nothing in this stub, unlike
            // media3, which applies them to the output.
            MediaItem mediaItem = item.mediaItem;
            if (mediaItem.localConfiguration == null) {
                throw new IOException("Media item without a URI");
            }
            Uri uri = mediaItem.localConfiguration.uri;
            long startUs = mediaItem.clippingConfiguration.startPositionUs;
            long endUs = mediaItem.clippingConfiguration.endPositionUs;
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(context, uri, null);
                int audioIndex = C.INDEX_UNSET;
                int videoIndex = C.INDEX_UNSET;
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime == null) {
                        continue;
                    }
                    // When transmuxAudio or transmuxVideo is false, this stub leaves that kind of
                    // track out of the output entirely, unlike media3, where false only permits
                    // transcoding and the track is still exported.
                    if (audioIndex == C.INDEX_UNSET && mime.startsWith("audio/") && composition.transmuxAudio) {
                        audioIndex = i;
                    } else if (videoIndex == C.INDEX_UNSET && mime.startsWith("video/") && composition.transmuxVideo) {
                        videoIndex = i;
                    }
                }
                if (first) {
                    if (audioIndex != C.INDEX_UNSET) {
                        audioTrack = muxer.addTrack(toFormat(extractor.getTrackFormat(audioIndex)));
                    }
                    if (videoIndex != C.INDEX_UNSET) {
                        videoTrack = muxer.addTrack(toFormat(extractor.getTrackFormat(videoIndex)));
                    }
                    if (audioTrack == C.INDEX_UNSET && videoTrack == C.INDEX_UNSET) {
                        throw new IOException("No audio or video track to copy");
                    }
                    first = false;
                }
                if (audioIndex != C.INDEX_UNSET && audioTrack != C.INDEX_UNSET) {
                    extractor.selectTrack(audioIndex);
                }
                if (videoIndex != C.INDEX_UNSET && videoTrack != C.INDEX_UNSET) {
                    extractor.selectTrack(videoIndex);
                }
                if (startUs > 0) {
                    extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }
                // The first sample read (a sync sample at or before the clip start) lands at offsetUs.
                long baseUs = C.TIME_UNSET;
                long lastUs = offsetUs;
                long lastStepUs = 0;
                while (true) {
                    if (cancelled || Thread.currentThread().isInterrupted()) {
                        throw new IOException("Export cancelled");
                    }
                    long sampleUs = extractor.getSampleTime();
                    if (sampleUs < 0 || (endUs != C.TIME_END_OF_SOURCE && sampleUs >= endUs)) {
                        break;
                    }
                    int trackIndex = extractor.getSampleTrackIndex();
                    long size = extractor.getSampleSize();
                    if (size > buffer.capacity()) {
                        buffer = ByteBuffer.allocateDirect((int) size);
                    }
                    buffer.clear();
                    int read = extractor.readSampleData(buffer, 0);
                    if (read < 0) {
                        break;
                    }
                    if (baseUs == C.TIME_UNSET) {
                        baseUs = sampleUs;
                    }
                    long outUs = offsetUs + sampleUs - baseUs;
                    int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    info.set(0, read, outUs, flags);
                    buffer.position(0);
                    buffer.limit(read);
                    muxer.writeSampleData(trackIndex == audioIndex ? audioTrack : videoTrack, buffer, info);
                    bytes[0] += read;
                    if (outUs > lastUs) {
                        lastStepUs = outUs - lastUs;
                        lastUs = outUs;
                    }
                    extractor.advance();
                }
                // The next item starts one sample step after this one's last sample.
                offsetUs = lastUs + lastStepUs;
            } finally {
                extractor.release();
            }
        }
        return offsetUs;
    }

    private static Format toFormat(MediaFormat mediaFormat) {
        return MediaFormatUtil.createFormatFromMediaFormat(mediaFormat);
    }

    /** Writes an MP4 file at a path with the platform MediaMuxer. */
    private static final class FrameworkMuxer implements Muxer {
        private final MediaMuxer mediaMuxer;
        private boolean started;

        FrameworkMuxer(String path) throws MuxerException {
            try {
                this.mediaMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                throw new MuxerException("Failed to create the MediaMuxer", e);
            }
        }

        @Override
        public int addTrack(Format format) throws MuxerException {
            try {
                return mediaMuxer.addTrack(MediaFormatUtil.createMediaFormatFromFormat(format));
            } catch (RuntimeException e) {
                throw new MuxerException("Failed to add a track", e);
            }
        }

        @Override
        public void writeSampleData(int trackId, ByteBuffer data, MediaCodec.BufferInfo bufferInfo) throws MuxerException {
            try {
                if (!started) {
                    mediaMuxer.start();
                    started = true;
                }
                mediaMuxer.writeSampleData(trackId, data, bufferInfo);
            } catch (RuntimeException e) {
                throw new MuxerException("Failed to write a sample", e);
            }
        }

        @Override
        public void close() throws MuxerException {
            try {
                if (started) {
                    mediaMuxer.stop();
                }
            } catch (RuntimeException e) {
                throw new MuxerException("Failed to stop the MediaMuxer", e);
            } finally {
                mediaMuxer.release();
            }
        }
    }
}
