package app.core;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Surface;
import androidx.savedstate.Recreator;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import com.google.common.base.Preconditions;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Media3 HLS's extractor factory with subtitle parsing (the role of MediaPipeline built with 6), as
 * it stood in MediaPipeline: a copy of the library's code that stays out of the build with the other
 * Media3 copies.
 */
public class HlsExtractorFactory implements MediaSourceBuilder {
    public Object target;
    public Object extra;
    public boolean cancelled;

    /**
     * Needs target to be a FlagState, as built by the int constructor with 6. The flag is kept
     * both here, where open reads it, and in the FlagState.
     */
    @Override
    public MediaSourceBuilder setUseCache(boolean enabled) {
        cancelled = enabled;
        ((FlagState) target).enabled = enabled;
        return this;
    }

    @Override
    public MediaSourceBuilder reset() {
        ((FlagState) target).getClass();
        return this;
    }

    @Override
    public MediaSourceBuilder setSubtitleParserFactory(ProviderUtils subtitleParserFactory) {
        Intrinsics.checkNotNullParameter(subtitleParserFactory, "subtitleParserFactory");
        this.extra = subtitleParserFactory;
        ((FlagState) this.target).subtitleParserFactory = subtitleParserFactory;
        return this;
    }

    @Override
    public Format getOutputFormat(Format sourceFormat) {
        Intrinsics.checkNotNullParameter(sourceFormat, "sourceFormat");
        Format outputFormat = ((FlagState) this.target).getOutputTextFormat(sourceFormat);
        Intrinsics.checkNotNullExpressionValue(outputFormat, "getOutputTextFormat(...)");
        return outputFormat;
    }

    @Override
    public ChunkExtractor open(Uri uri, Format format, List muxedCaptionFormats, TimestampAdjuster timestampAdjuster, Map responseHeaders, BufferedExtractorInput input, Allocator playerId) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(format, "format");
        Intrinsics.checkNotNullParameter(timestampAdjuster, "timestampAdjuster");
        Intrinsics.checkNotNullParameter(responseHeaders, "responseHeaders");
        Intrinsics.checkNotNullParameter(playerId, "playerId");
        // A false cancelled flag passes 1 and a true one passes 0; a null caption list becomes the
        // empty list.
        StreamExtractor extractor = new StreamExtractor(1, !this.cancelled ? 1 : 0, (StreamResolver) this.extra, timestampAdjuster, new FontResult(17, muxedCaptionFormats == null ? EmptyList.INSTANCE : muxedCaptionFormats));
        boolean sniffed = false;
        try {
            // sniffing may throw EOFException without declaring it
            if (false) {
                throw (EOFException) null;
            }
            sniffed = extractor.sniff(input);
        } catch (EOFException e) {
        } finally {
            // Rewinds the peek position on success, failure or EOF, so whichever extractor is used
            // next reads from the start.
            input.bufferPosition = 0;
        }
        // A failed or truncated sniff falls back to the FlagState extractor.
        if (!sniffed) {
            return ((FlagState) this.target).createExtractor(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, input);
        }
        return new AppContextHolder2(extractor);
    }
}
