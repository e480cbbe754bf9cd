package app.core;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.io.ByteStreamsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;

public final class LoopbackServer implements Closeable {

    /**
     * Built from raw bytes, so no name lookup is involved; binding to it keeps the server
     * reachable only from the same device.
     */
    public static final InetAddress LOOPBACK_ADDRESS;
    public static final SynchronizedLazy cache;
    public final ServerSocket serverSocket;
    /**
     * Maps a path token to a StorageHolder. handleClient answers 404 for any token not present,
     * and close empties the map.
     */
    public final ConcurrentHashMap streams;
    public final SecureRandom random;
    /**
     * There are no core threads and at most 8; idle threads end after 30 seconds. The
     * SynchronousQueue holds no backlog, so a task submitted while all 8 are busy is rejected
     * under the default policy.
     */
    public final ThreadPoolExecutor workers;

    /**
     * Volatile, so the value written by close is seen by other threads without locking.
     */
    public volatile boolean closed;

    static {
        try {
            LOOPBACK_ADDRESS = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            cache = new SynchronizedLazy(new ValueSupplier2(28));
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public LoopbackServer() throws IOException {
        ServerSocket serverSocket2 = new ServerSocket();
        // Address reuse must be set before bind to take effect. Port 0 lets the system pick a free
        // port, and 16 is the pending-connection backlog.
        serverSocket2.setReuseAddress(true);
        serverSocket2.bind(new InetSocketAddress(LOOPBACK_ADDRESS, 0), 16);
        this.serverSocket = serverSocket2;
        this.streams = new ConcurrentHashMap<>();
        this.random = new SecureRandom();
        this.workers = new ThreadPoolExecutor(0, 8, 30L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory(7));
        Thread thread = new Thread(new ListenerTask(1, this), "orbit-loopback-listener");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Reads one byte at a time until LF or end of stream and drops every CR, so "GET /
     * HTTP/1.1\r\n" yields "GET / HTTP/1.1". Each byte becomes one char directly. At 8192 chars
     * the loop stops without consuming more, so the rest is read as the next line. End of stream
     * returns whatever was read, possibly "".
     */
    public static String readLine(BufferedInputStream bufferedInputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 8192) {
            int read = bufferedInputStream.read();
            if (read < 0 || read == 10) {
                break;
            }
            if (read != 13) {
                sb.append((char) read);
            }
        }
        return sb.toString();
    }

    public static void writeMediaResponse(BufferedOutputStream bufferedOutputStream, LoopbackRequest loopbackRequest, boolean z, long j, Function2 activityFunction) throws IOException {
        Range range = loopbackRequest.range;
        ByteRange byteRange = null;
        if (range != null) {
            long a = range.first;
            Long c = range.suffix;
            if (c != null) {
                if (c.longValue() != 0L && j != 0L) {
                    long j4 = j - Math.min(c.longValue(), j);
                    if (j <= Long.MIN_VALUE) {
                        byteRange = LongRange2.EMPTY;
                    } else {
                        byteRange = new LongRange2(j4, j - 1L);
                    }
                }
            }
            else if (a < j) {
                Long b = range.last;
                byteRange = new LongRange2(a, Math.min(b != null ? b.longValue() : j - 1L, j - 1L));
            }
            if (byteRange == null) {
                writeError(bufferedOutputStream, 416, "Content-Range: bytes */" + j + "\r\n");
                return;
            }
        }
        // Without a range the reply is 200 from offset 0 with the full length. With a range it is
        // 206, and the count is inclusive, so 200..999 gives 800.
        long j7 = byteRange != null ? byteRange.first : 0L;
        long j2;
        if (byteRange != null) {
            j2 = byteRange.last - byteRange.first + 1L;
        }
        else {
            j2 = j;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(byteRange == null ? "HTTP/1.1 200 OK\r\n" : "HTTP/1.1 206 Partial Content\r\n");
        // Content type by file extension.
        String extension = StringsKt.substringAfterLast(loopbackRequest.name, '.', "").toLowerCase(Locale.ROOT);
        // The lowercased extension is switched on by hash code and then confirmed with equals, so
        // a colliding hash cannot pick a type alone. Anything that does not match falls back to
        // application/octet-stream.
        int hashCode = extension.hashCode();
        String contentType;
        if (hashCode != 3711) {
            if (hashCode != 106476) {
                if (hashCode != 108273) {
                    if (hashCode != 3299913 || !extension.equals("")) {
                        contentType = "application/octet-stream";
                    } else {
                        contentType = "application/vnd.apple.mpegurl";
                    }
                } else if (!extension.equals("")) {
                    contentType = "application/octet-stream";
                } else {
                    contentType = "video/mp4";
                }
            } else if (!extension.equals("")) {
                contentType = "application/octet-stream";
            } else {
                contentType = "video/mp4";
            }
        } else if (extension.equals("")) {
            contentType = "video/mp2t";
        } else {
            contentType = "application/octet-stream";
        }
        sb.append("Content-Type: " + contentType + "\r\n");
        sb.append("Content-Length: " + j2
                + "\r\nAccept-Ranges: bytes\r\nCache-Control: no-store\r\nConnection: close\r\n");
        if (byteRange != null) {
            long j3 = byteRange.first;
            long j6 = byteRange.last;
            sb.append(new StringBuilder("Content-Range: bytes ").append(j3).append("-").append(j6).append("/").append(j).append("\r\n")
                    .toString());
        }
        // A blank line ends the header block, which is encoded as US-ASCII.
        byte[] bytes = sb.append("\r\n").toString().getBytes(Charsets.US_ASCII);
        bufferedOutputStream.write(bytes);
        if (!z && j2 > 0L) {
            activityFunction.invoke(j7, j2);
        }
        bufferedOutputStream.flush();
    }

    /**
     * Only 404, 405, 409 and 416 get a reason phrase; any other code gets an empty one. str is
     * either empty or holds extra header lines, each ending in CRLF. The reply always declares an
     * empty body.
     */
    public static void writeError(BufferedOutputStream bufferedOutputStream, int i, String str) throws IOException {
        String str1 = (String) MapsKt.mapOf(new Pair(409, "Conflict"), new Pair(404, "Not Found"), new Pair(405, "Method Not Allowed"), new Pair(416, "Range Not Satisfiable")).get(i);
        String str2 = str1 == null ? "" : str1;
        byte[] bytes = new StringBuilder("HTTP/1.1 ").append(i).append(" ").append(str2)
                .append("\r\nContent-Length: 0\r\n").append(str).append("Connection: close\r\n\r\n").toString().getBytes(Charsets.US_ASCII);
        bufferedOutputStream.write(bytes);
        bufferedOutputStream.flush();
    }

    /**
     * Sends no Content-Length, so the client sees the end only when the connection closes. Each
     * pass asks taskRunner3 whether to continue, then reads from mediaReader for generation j. A
     * negative count ends the stream, a positive count is written and flushed at once, and zero
     * leads to a hang-up check.
     */
    public static void streamLive(Socket socket, BufferedOutputStream bufferedOutputStream, MediaReader mediaReader, long j, TaskRunner3 taskRunner3) throws IOException, InterruptedException {
        byte[] bytes = "HTTP/1.1 200 OK\r\nContent-Type: video/mp2t\r\nCache-Control: no-store\r\nConnection: close\r\n\r\n"
                .getBytes(Charsets.US_ASCII);
        bufferedOutputStream.write(bytes);
        bufferedOutputStream.flush();
        byte[] bArr = new byte[65536];
        while ((Boolean) taskRunner3.call()) {
            int read = mediaReader.read(j, bArr, 0, 65536, 500L, taskRunner3);
            if (read < 0) {
                return;
            }
            if (read != 0) {
                bufferedOutputStream.write(bArr, 0, read);
                bufferedOutputStream.flush();
                continue;
            }
            // Nothing to send yet: briefly poll the socket to see whether the client hung up.
            boolean clientGone = false;
            // The old timeout is saved, set to 1 ms for a single read, and restored in finally
            // even if the read throws; restore failures are swallowed. A -1 read means the peer
            // closed, a timeout means it is still connected, and a byte that does arrive is
            // discarded.
            int soTimeout = socket.getSoTimeout();
            try {
                socket.setSoTimeout(1);
                if (socket.getInputStream().read() < 0) {
                    clientGone = true;
                }
            } catch (SocketTimeoutException e) {
                // No data within the poll interval: the client is still connected.
            } finally {
                try {
                    socket.setSoTimeout(soTimeout);
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
            }
            if (clientGone) {
                return;
            }
        }
    }

    public final void handleClient(Socket socket) throws IOException, InterruptedException {
        // The ten-second read timeout covers the request line and headers.
        socket.setSoTimeout(10000);
        InputStream inputStream = socket.getInputStream();
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 4096);
        OutputStream outputStream = socket.getOutputStream();
        BufferedOutputStream out;
        // Reuses the socket stream if it is already buffered; otherwise wraps it in a 64 KiB
        // buffer.
        if (outputStream instanceof BufferedOutputStream) {
            out = (BufferedOutputStream) outputStream;
        } else {
            out = new BufferedOutputStream(outputStream, 65536);
        }
        List requestLine = StringsKt.split(readLine(bufferedInputStream), new char[]{}, false, 0);
        TaskRunner3 nextLine = new TaskRunner3(11, this, bufferedInputStream);
        kotlin.jvm.functions.Function1 nextValue = previous -> nextLine.call();
        GeneratorHolder generator = new GeneratorHolder(1, nextLine, nextValue);
        // constrainOnce allows a single iteration, and take stops after 64 header lines, however
        // many the request sends.
        Sequence headerLines = SequencesKt.take(SequencesKt.constrainOnce(generator), 64);
        LinkedHashMap headers = new LinkedHashMap<>();
        for (Iterator iterator = headerLines.iterator(); iterator.hasNext();) {
            String line = (String) iterator.next();
            // Names are trimmed and lowercased, and values are the trimmed text after the first
            // colon. A line without a colon becomes a name with an empty value, and a repeated
            // name keeps its last value.
            String key = StringsKt.trim((CharSequence) StringsKt.substringBefore(line, ':', line)).toString().toLowerCase(Locale.ROOT);
            headers.put(key, StringsKt.trim((CharSequence) StringsKt.substringAfter(line, ':', "")).toString());
        }
        // Only a three-part request line starting with GET or HEAD is handled; anything else gets
        // the 405 reply advertising both methods.
        if (requestLine.size() == 3 && ArraysKt.toSet(new String[]{"GET", "HEAD"}).contains(requestLine.get(0))) {
            String path = (String) requestLine.get(1);
            String rangeHeader = (String) headers.get("range");
            MatchResult pathMatch = LoopbackRequest.PATH_REGEX.matchEntire(path);
            LoopbackRequest request;
            if (pathMatch != null) {
                Object nameResult;
                try {
                    // Group 2 is the file name and group 1 the stream token. The name counts only
                    // if validateFilename returns without throwing; otherwise the request is
                    // answered with 404.
                    String candidate = pathMatch.getGroupValues().get(2);
                    nameResult = candidate;
                    MediaUtils.validateFilename(candidate);
                } catch (Throwable e) {
                    nameResult = ResultKt.createFailure(e);
                }
                String name = (String) (nameResult instanceof Result.Failure ? null : nameResult);
                if (name != null) {
                    Range range;
                    if (rangeHeader != null) {
                        String spec = StringsKt.trim((CharSequence) rangeHeader).toString();
                        // The suffix form is tried first. A header that matches neither form is
                        // ignored, as is one whose end is below its start, such as 500-100. In
                        // both cases the whole resource is served with 200, not 416.
                        MatchResult suffixMatch = LoopbackRequest.SUFFIX_RANGE_REGEX.matchEntire(spec);
                        if (suffixMatch != null) {
                            Long suffixLength = Long.parseLong(suffixMatch.getGroupValues().get(1));
                            range = new Range(0L, null, suffixLength);
                        } else {
                            MatchResult rangeMatch = LoopbackRequest.RANGE_REGEX.matchEntire(spec);
                            if (rangeMatch != null) {
                                long start = Long.parseLong(rangeMatch.getGroupValues().get(1));
                                Long end = StringsKt.toLongOrNull(rangeMatch.getGroupValues().get(2));
                                range = new Range(start, end, null);
                                if (end != null && end < start) {
                                    range = null;
                                }
                            } else {
                                range = null;
                            }
                        }
                    } else {
                        range = null;
                    }
                    request = new LoopbackRequest(pathMatch.getGroupValues().get(1), name, range);
                } else {
                    request = null;
                }
            } else {
                request = null;
            }
            if (request == null) {
                writeError(out, 404, "");
                return;
            }
            StorageHolder holder = (StorageHolder) streams.get(request.token);
            if (holder == null) {
                writeError(out, 404, "");
                return;
            }
            // A name matching the live pattern with a numeric generation takes the live path.
            // Other names go to playlists, buffered segments or the directory.
            MatchResult liveMatch = LoopbackRequest.LIVE_SEGMENT_REGEX.matchEntire(request.name);
            Long generation;
            String generationText;
            if (liveMatch != null && (generationText = liveMatch.getGroupValues().get(1)) != null) {
                generation = StringsKt.toLongOrNull(generationText);
            } else {
                generation = null;
            }
            if (generation != null) {
                long generationValue = generation.longValue();
                MediaReader session = holder.session;
                if (session != null) {
                    // The holder needs a session that knows this generation. Otherwise the live
                    // path ends in 404 and never falls back to files.
                    if (!session.hasGeneration(generationValue)) {
                        session = null;
                    }
                    if (session != null) {
                        // HEAD gets the live headers without taking a claim, so it cannot displace
                        // a running reader.
                        if (Objects.equals(requestLine.get(0), "HEAD")) {
                            byte[] bytes = "HTTP/1.1 200 OK\r\nContent-Type: video/mp2t\r\nCache-Control: no-store\r\nConnection: close\r\n\r\n"
                                    .getBytes(Charsets.US_ASCII);
                            out.write(bytes);
                            out.flush();
                            return;
                        }
                        DataHolder claims = holder.cache;
                        AtomicReference current = (AtomicReference) claims.first;
                        // A per-holder counter gives each claim a distinct id.
                        long claimId = ((AtomicLong) claims.second).incrementAndGet();
                        ReaderClaim claim = new ReaderClaim(generationValue, claimId);
                        ClaimTicket ticket = null;
                        // Take over the stream unless a reader of a newer generation already holds it.
                        claimLoop: while (true) {
                            ReaderClaim previous = (ReaderClaim) current.get();
                            if (previous != null && previous.generation > generationValue) {
                                break;
                            }
                            // Retries the compare-and-set while the reference still holds
                            // previous; once another thread changes it, the outer loop re-reads
                            // and re-checks the generation. While a gen-5 reader holds the stream,
                            // a gen-4 request gets 409. Another gen-5 request takes over with
                            // tookOver set, and a gen-6 request takes over with tookOver false.
                            do {
                                if (current.compareAndSet(previous, claim)) {
                                    boolean tookOver = previous != null && previous.generation == generationValue;
                                    ticket = new ClaimTicket(claim.id, tookOver);
                                    break claimLoop;
                                }
                            } while (current.get() == previous);
                        }
                        if (ticket == null) {
                            writeError(out, 409, "");
                            return;
                        }
                        if (ticket.tookOver) {
                            String message = "live: a second reader of generation " + generationValue
                                    + " took the stream over from the first";
                            try {
                                CommonUtils2.logger.log("", "OrbitCapture", LogRedactor2.redact(message));
                            } catch (Throwable e) {
                                ResultKt.createFailure(e);
                            }
                        }
                        try {
                            // finally passes this ticket's id to releaseIfMatches, even when
                            // streaming throws.
                            streamLive(socket, out, session, generationValue, new TaskRunner3(12, holder, ticket));
                        } finally {
                            holder.cache.releaseIfMatches(ticket.ticketId);
                        }
                        return;
                    }
                }
                writeError(out, 404, "");
                return;
            }
            boolean headOnly = Objects.equals(requestLine.get(0), "HEAD");
            PlaylistIndex playlists = holder.settings;
            String fileName = request.name;
            WritableSource source;
            Pair served = null;
            // All in-memory lookups run under the PlaylistIndex lock, and onSegmentServed runs
            // after it is released. Any miss here leaves source null and falls through to the
            // holder's directory.
            synchronized (playlists) {
                if (fileName.equals("index.m3u8")) {
                    String masterPlaylist = playlists.masterPlaylist;
                    if (masterPlaylist != null) {
                        byte[] bytes = masterPlaylist.getBytes(Charsets.UTF_8);
                        source = new ByteArraySource(bytes);
                    } else {
                        source = null;
                    }
                } else {
                    byte[] cached = (byte[]) playlists.segments.get(fileName);
                    if (cached != null) {
                        source = new ByteArraySource(cached);
                    } else if (StringsKt.endsWith(fileName, "", false)) {
                        VariantPlaylist variant = (VariantPlaylist) playlists.variants.get(StringsKt.removeSuffix(fileName, ""));
                        ArrayList segmentList = variant != null ? variant.segmentList() : null;
                        // A variant with an empty segment list counts as absent.
                        if (segmentList != null && segmentList.isEmpty()) {
                            segmentList = null;
                        }
                        if (segmentList != null) {
                            VariantInfo info = variant.info;
                            // The playlist is marked finished only when the variant info says so
                            // and no buffered segments remain.
                            byte[] bytes = MediaUtils2.buildM3u8Playlist(segmentList, variant.targetDuration, info.sequence, info.finished && variant.segments.isEmpty()).getBytes(Charsets.UTF_8);
                            source = new ByteArraySource(bytes);
                        } else {
                            source = null;
                        }
                    } else {
                        source = null;
                        // Stops at the first variant holding a buffered segment with this exact
                        // name. served records the name and the summed duration of every segment
                        // buffered in that variant, so 2.0 and 4.0 give 6.0.
                        for (VariantPlaylist variant : (Collection<VariantPlaylist>) playlists.variants.values()) {
                            Iterator iterator = variant.segments.iterator();
                            BufferedSegment match = null;
                            while (iterator.hasNext()) {
                                BufferedSegment segment = (BufferedSegment) iterator.next();
                                if (Objects.equals(segment.info.name, fileName)) {
                                    match = segment;
                                    break;
                                }
                            }
                            if (match == null) {
                                continue;
                            }
                            Iterator durations = variant.segments.iterator();
                            double totalDuration = 0.0;
                            while (durations.hasNext()) {
                                totalDuration += ((BufferedSegment) durations.next()).info.duration;
                            }
                            served = new Pair(fileName, totalDuration);
                            source = match.source;
                            break;
                        }
                    }
                }
            }
            if (served != null) {
                playlists.onSegmentServed((String) served.getFirst(), ((Number) served.getSecond()).doubleValue());
            }
            if (source != null) {
                writeMediaResponse(out, request, headOnly, source.getLength(), new DispatchFunction2(3, source, out));
                return;
            }
            Object fileResult;
            try {
                // A missing child and a lookup that throws both end in 404.
                StorageFile candidate = holder.directory.child(request.name);
                fileResult = candidate;
                if (!candidate.exists()) {
                    fileResult = null;
                }
            } catch (Throwable e) {
                fileResult = ResultKt.createFailure(e);
            }
            StorageFile file = (StorageFile) (fileResult instanceof Result.Failure ? null : fileResult);
            if (file == null) {
                writeError(out, 404, "");
                return;
            }
            byte[] playlistBytes;
            // When the extension passes this test, the whole file is read into memory and its byte
            // count is the length. Other files are sized by file.length(), and their body is left
            // to DispatchFunction4.
            if (StringsKt.substringAfterLast(request.name, '.', "").equalsIgnoreCase("")) {
                try (InputStream fileStream = file.openInputStream()) {
                    playlistBytes = ByteStreamsKt.readBytes(fileStream);
                }
            } else {
                playlistBytes = null;
            }
            if (playlistBytes != null) {
                writeMediaResponse(out, request, headOnly, playlistBytes.length, new DispatchFunction2(4, out, playlistBytes));
            } else {
                writeMediaResponse(out, request, headOnly, file.length(), new DispatchFunction4(5, file, this, out));
            }
            return;
        }
        writeError(out, 405, "Allow: GET, HEAD\r\n");
    }

    /**
     * closed is set before streams is cleared. Closing the socket makes any blocked accept on it
     * throw, and that failure is swallowed. shutdownNow interrupts running workers.
     */
    @Override
    public final void close() {
        closed = true;
        streams.clear();
        try {
            serverSocket.close();
        }
        catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        workers.shutdownNow();
    }

    /**
     * The cast to T is erased, so a checked Throwable escapes without a throws clause; the return
     * type lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
