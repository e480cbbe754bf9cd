package app.core;

import android.content.Context;
import android.net.Uri;

import bg.orbit.tv.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import kotlin.io.FilesKt;

/**
 * The library kinds of the app's grab-bag ResultConstants, moved here unchanged: OkHttp's
 * response body stripping, hop-by-hop header test and no-op authenticator, Media3's xs:dateTime
 * parser, metadata decoder factory and image-fetcher factory, and a byte-range transform. No app code
 * reaches them (no INSTANCE_ field is read anywhere); the app uses the real libraries, so this copy
 * stays in pending/ and is not built.
 */
final class ResultConstantsCopy {
    /** ResultConstants as it stood, with its library roles. */
    static final class ResultConstants implements ValueProvider, Identifiable, ElementKey, Consumer2, BlockedType, RendererFactory, BackupOptions, ByteTransform, ImageFetcher, CueSource {
    /**
     * A null response, or one whose payload is already null, comes back as the same reference.
     * Otherwise the result is a rebuilt response with the payload cleared.
     */
    public static final ChannelsOwner clearPayload(ChannelsOwner response) {
        if ((response == null ? null : response.payload) != null) {
            ChannelsOwnerBuilder builder = response.toBuilder();
            builder.payload = null;
            response = builder.build();
        }
        return response;
    }

    /**
     * Returns false for the listed hop-by-hop HTTP headers, compared case-insensitively, and true
     * for any other name.
     */
    public static boolean isEndToEndHeader(String name) {
        if (!"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name) && !"Proxy-Authenticate".equalsIgnoreCase(name) && !"Proxy-Authorization".equalsIgnoreCase(name) && !"TE".equalsIgnoreCase(name) && !"Trailers".equalsIgnoreCase(name) && !"Transfer-Encoding".equalsIgnoreCase(name) && !"Upgrade".equalsIgnoreCase(name)) {
            return true;
        }
        return false;
    }

    /**
     * Only the first line is read and parsed. The reader uses the platform default charset and is
     * not closed here.
     */
    @Override
    public Object fetch(Uri uri, java.io.InputStream input) throws ParserException {
        try {
            return MediaUtil.parseLine(new BufferedReader(new InputStreamReader(input)).readLine());
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns i2 bytes starting at offset i; for example, i=2 and i2=3 copy data[2..4].
     * copyOfRange pads with zeros past the end and throws when i exceeds the length.
     */
    @Override
    public byte[] transform(byte[] data, int i, int i2) {
        int i3 = i2 + i;
        return Arrays.copyOfRange(data, i, i3);
    }

    /**
     * Never produces a request; only a null response is rejected.
     */
    @Override
    public Request createRenderer(Route route, ChannelsOwner response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return null;
    }

    @Override
    public ImageFetcher create(RequestSpec spec, RequestExtras extras) {
        return new ImageFetcherImpl(spec, extras);
    }

    @Override
    public ImageFetcher getPlayer() {
        return new ImageFetcherImpl(RequestSpec.DEFAULT, null);
    }

    /**
     * Must accept exactly the MIME types that isMetadataMimeType lists. A null or unlisted type
     * throws.
     */
    public Preconditions createDecoder(Format format) {
        String str = format.sampleMimeType;
        if (str != null) {
            switch (str) {
                case "application/id3":
                    return new Id3Decoder(null);
                case "application/x-emsg":
                    return new EventDecoder(1);
                case "application/x-scte35":
                    return new Scte35Decoder();
                case "application/x-icy":
                    return new IcyDecoder();
                case "application/vnd.dvb.ait":
                    return new EventDecoder(0);
            }
        }
        throw new IllegalArgumentException(StringBuilders.concat("Attempted to create decoder for unsupported MIME type: ", str));
    }

    public boolean isMetadataMimeType(Format format) {
        String str = format.sampleMimeType;
        return "application/id3".equals(str) || "application/x-emsg".equals(str) || "application/x-scte35".equals(str) || "application/x-icy".equals(str) || "application/vnd.dvb.ait".equals(str);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    }
}
