package app.core;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import androidx.media3.common.Format;
import androidx.media3.common.util.MediaFormatUtil;
import androidx.media3.muxer.Muxer;
import androidx.media3.muxer.MuxerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Writes an MP4 into a stream. The platform MediaMuxer needs a seekable file, so the MP4 is built in a temporary
 * file and copied into the stream when the muxer closes; the temporary file is then deleted.
 */
public final class StreamMuxer implements Muxer {
    public final OutputStream output;
    public final File file;
    public final MediaMuxer mediaMuxer;
    public boolean started;

    public StreamMuxer(OutputStream output) throws MuxerException {
        this.output = output;
        try {
            this.file = File.createTempFile("mux", ".mp4");
            this.mediaMuxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new MuxerException("Failed to create the muxer", e);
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
            try {
                if (started) {
                    mediaMuxer.stop();
                }
            } finally {
                mediaMuxer.release();
            }
            if (started) {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[65536];
                    int read;
                    while ((read = in.read(buffer)) >= 0) {
                        output.write(buffer, 0, read);
                    }
                }
                output.flush();
            }
        } catch (IOException | RuntimeException e) {
            throw new MuxerException("Failed to finish the output", e);
        } finally {
            file.delete();
        }
    }
}
