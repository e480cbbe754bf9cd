/*
 * Reads HLS and DASH manifests from a buffered stream and accepts only finished, non-live ones.
 * detectMimeType inspects up to 512 leading bytes, then rewinds, so readManifest can read the same
 * stream from the start with the returned type. Both methods poll the cancel signal before every
 * read and abort with CancellationException. cancelSources cancels the HTTP provider of every data
 * source held in the shared concurrent set.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;
import java.nio.charset.StandardCharsets;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ManifestReader {
    public final Context context;
    /**
     * Returns a Boolean when called; true means abort the current read.
     */
    public final ActionTask10 cancelSignal;
    /**
     * A concurrent key set, so entries can be added from other threads while cancelSources
     * iterates, without ConcurrentModificationException.
     */
    public final ConcurrentHashMap.KeySetView sources;

    public ManifestReader(Context context, ActionTask10 cancelSignal) {
        this.context = context;
        this.cancelSignal = cancelSignal;
        this.sources = ConcurrentHashMap.newKeySet();
    }

    public final void checkCancelled() {
        if (((Boolean) this.cancelSignal.call()).booleanValue()) {
            throw new CancellationException();
        }
    }

    public final void cancelSources() {
        Iterable iterable = this.sources;
        Intrinsics.checkNotNullParameter(iterable, "sources");
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Each element must be a ProxyDataSource; sources whose provider is null are skipped.
            HttpSourceProvider httpSourceProvider = ((ProxyDataSource) it.next()).call;
            if (httpSourceProvider != null) {
                httpSourceProvider.cancelAll();
            }
        }
    }

    public final byte[] readManifest(BufferedInputStream bufferedInputStream, String mimeType) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (true) {
                checkCancelled();
                int read = bufferedInputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                // The limit is 4 MiB, and it is checked before writing, so the buffer never grows
                // past it. For example, 4,190,000 bytes held plus a read of 8192 exceeds 4,194,304
                // and throws.
                if (byteArrayOutputStream.size() + read > 4194304) {
                    throw new ProblemException(FileStatus.NOT_FILE);
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byte[] bytes = byteArrayOutputStream.toByteArray();
            Intrinsics.checkNotNull(bytes);
            String text = new String(bytes, StandardCharsets.UTF_8);
            // HLS is accepted if any trimmed line starts a variant stream (a master playlist).
            // Otherwise it needs an exact end-list line in a second pass.
            if (mimeType.equals("application/x-mpegURL")) {
                // a master playlist or a finished media playlist is accepted
                Iterator lines = StringsKt.lineSequence(text).iterator();
                while (lines.hasNext()) {
                    if (StringsKt.startsWith(StringsKt.trim((String) lines.next()).toString(), "#EXT-X-STREAM-INF:", false)) {
                        return bytes;
                    }
                }
                Iterator endLines = StringsKt.lineSequence(text).iterator();
                while (endLines.hasNext()) {
                    if (Intrinsics.areEqual(StringsKt.trim((String) endLines.next()).toString(), "#EXT-X-ENDLIST")) {
                        return bytes;
                    }
                }
            } else if (mimeType.equals("application/dash+xml")) {
                // Case-insensitive and spanning lines. It finds an MPD tag whose attributes
                // include type set to dynamic in either quote style; only such live manifests are
                // rejected.
                Pattern compile = Pattern.compile("(?is)<MPD\\b[^>]*\\btype\\s*=\\s*['\"]dynamic['\"]");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                if (!compile.matcher(text).find()) {
                    return bytes;
                }
            }
            // Reached for HLS with neither marker, dynamic DASH, or any other mime type.
            throw new ProblemException(FileStatus.NOT_FILE);
        } catch (Throwable e) {
            // Rethrows the original throwable unchanged, including IOException and the
            // cancellation.
            throw sneakyThrow(e);
        }
    }

    public final String detectMimeType(BufferedInputStream bufferedInputStream) {
        try {
            // The mark covers the 512 bytes read below, so reset rewinds the stream to where it
            // was.
            bufferedInputStream.mark(512);
            byte[] buffer = new byte[512];
            int i = 0;
            while (true) {
                if (i >= 512) {
                    break;
                }
                checkCancelled();
                // A single read may return fewer bytes than asked. The loop keeps filling from
                // offset i until 512 bytes or end of stream.
                int read = bufferedInputStream.read(buffer, i, 512 - i);
                if (read < 0) {
                    break;
                } else {
                    i += read;
                }
            }
            bufferedInputStream.reset();
            // Keeps only the bytes actually read, so a short stream gives a shorter head.
            byte[] copyOf = Arrays.copyOf(buffer, i);
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
            // Strips leading whitespace, a UTF-8 byte order mark, then whitespace again, so the
            // signature test sees the first real character.
            String head = StringsKt.trimStart(StringsKt.removePrefix(StringsKt.trimStart(new String(copyOf, StandardCharsets.UTF_8)).toString(), "\ufeff")).toString();
            if (StringsKt.startsWith(head, "#EXTM3U", false)) {
                return "application/x-mpegURL";
            }
            // Allows an optional XML declaration and any number of comments before an MPD tag that
            // is followed by whitespace or a closing bracket.
            Pattern compile = Pattern.compile("(?is)^(?:<\\?xml[^>]*>\\s*)?(?:<!--.*?-->\\s*)*<MPD(?:\\s|>)");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
            if (compile.matcher(head).find()) {
                return "application/dash+xml";
            }
            return null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is.
        throw (T) thrown;
    }
}
