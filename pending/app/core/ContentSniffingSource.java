/*
 * Passes every call through to an upstream byte source while copying the first bytes of each
 * opened response into a sniff buffer. open resets the buffer and records the start position, and
 * read fills the buffer from whatever upstream returns. Once the buffer is full, the stream ends
 * or the source is closed, logResponse runs once and logs the content-type class, the detected
 * prefix format, the bytes seen and the start offset. On the read paths it can also abort with a
 * malformed-response error when the prefix reads as html or json.
 */
package app.core;

import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Wraps a source and logs the content type and the format of the first bytes of each response. */
public final class ContentSniffingSource implements ByteStreamSource {
  public final Converter logger;
  /**
   * Set only after upstream.open succeeds and cleared in close; logResponse does nothing while it
   * is false.
   */
  public boolean opened;
  public long offset;
  public SniffBuffer sniffBuffer;
  public final ByteStreamSource upstream;

  public ContentSniffingSource(ByteStreamSource upstream) {
    MessageLogger messageLogger = new MessageLogger(9);
    this.upstream = upstream;
    this.logger = messageLogger;
    this.sniffBuffer = new SniffBuffer();
  }

  @Override
  public void addTransferListener(Loader2 p0) {
    Intrinsics.checkNotNullParameter(p0, "p0");
    this.upstream.addTransferListener(p0);
  }

  @Override
  public Map getResponseHeaders() {
    return Collections.EMPTY_MAP;
  }

  @Override
  public long open(MediaRequestSpec dataSpec) throws IOException {
    Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
    // A fresh buffer per open lets logResponse run again for the new response, since its done flag
    // lives on the buffer.
    this.sniffBuffer = new SniffBuffer();
    this.offset = dataSpec.position;
    long length = this.upstream.open(dataSpec);
    this.opened = true;
    return length;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws EOFException, InterruptedIOException, WrappedException, ExceptionWrapper, StatusException, ReadException, NetworkException, ClosedException {
    Intrinsics.checkNotNullParameter(buffer, "buffer");
    int read = this.upstream.read(buffer, offset, length);
    // Bytes are copied only until logging has happened; a zero-byte read leaves the buffer
    // unchanged.
    if (read > 0 && !this.sniffBuffer.done) {
      byte[] sniffed = (byte[]) this.sniffBuffer.buffer;
      // Copies no more than the free space: with 10 slots left and 64 bytes read, 10 are copied
      // and the buffer becomes full.
      int copied = Math.min(read, sniffed.length - this.sniffBuffer.count);
      // Copies from the caller's region starting at offset, which is where upstream just wrote.
      ArraysKt.copyInto(buffer, sniffed, this.sniffBuffer.count, offset, offset + copied);
      this.sniffBuffer.count += copied;
      if (this.sniffBuffer.count == ((byte[]) this.sniffBuffer.buffer).length) {
        logResponse(true);
      }
    } else if (read < 0) {
      logResponse(true);
    }
    return read;
  }

  @Override
  public Uri getUri() {
    return this.upstream.getUri();
  }

  @Override
  public void close() throws IOException {
    try {
      // Passes false, so closing can log but never raises the non-video error.
      logResponse(false);
    } finally {
      this.opened = false;
      this.upstream.close();
    }
  }

  /**
   * Logs the response once per open; when the sniffed prefix is complete and looks like html or
   * json, fails the read.
   */
  public final void logResponse(boolean bufferFull) {
    try {
      // Enforces once per open: a closed source or a buffer already logged returns at once.
      if (!this.opened || this.sniffBuffer.done) {
        return;
      }
      this.sniffBuffer.done = true;
      Map responseHeaders = this.upstream.getResponseHeaders();
      Intrinsics.checkNotNullExpressionValue(responseHeaders, "getResponseHeaders(...)");
      Map.Entry contentTypeEntry = null;
      Iterator iterator = responseHeaders.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        String key = (String) entry.getKey();
        // Header names are matched case-insensitively and the first match wins.
        if (StringsKt.equals(key, "content-type", true)) {
          contentTypeEntry = entry;
          break;
        }
      }
      String mimeType = null;
      if (contentTypeEntry != null) {
        List value = (List) contentTypeEntry.getValue();
        if (value != null) {
          String header = (String) CollectionsKt.firstOrNull(value);
          if (header != null) {
            // Drops parameters after the first ';' and surrounding space, so "Text/HTML;
            // charset=utf-8" becomes "text/html" after lowercasing.
            String contentType = StringsKt.trim(StringsKt.substringBefore(header, ';', header)).toString();
            if (contentType != null) {
              mimeType = contentType.toLowerCase(Locale.ROOT);
              Intrinsics.checkNotNullExpressionValue(mimeType, "toLowerCase(...)");
            }
          }
        }
      }
      String kind;
      if (mimeType != null) {
        switch (mimeType) {
          case "video/mp2t":
            kind = "mpeg_ts";
            break;
          case "text/html":
            kind = "html";
            break;
          case "application/x-mpegurl":
            kind = "hls";
            break;
          case "application/vnd.apple.mpegurl":
            kind = "hls";
            break;
          case "audio/mpegurl":
            kind = "hls";
            break;
          case "application/json":
            kind = "json";
            break;
          case "application/dash+xml":
            kind = "dash";
            break;
          case "audio/x-mpegurl":
            kind = "hls";
            break;
          case "application/octet-stream":
            kind = "binary";
            break;
          case "video/mp4":
            kind = "mp4";
            break;
          default:
            kind = "other";
            break;
        }
      } else {
        // No content-type header, or one with an empty value list, is logged as absent.
        kind = "absent";
      }
      this.logger.convert("contentType=" + kind + " prefixFormat=" + this.sniffBuffer.getFormat() + " bytes=" + this.sniffBuffer.count + " offset=" + this.offset);
      if (bufferFull && ArraysKt.toSet(new String[]{"html", "json"}).contains(this.sniffBuffer.getFormat())) {
        throw ParseErrors.createMalformed("archive_provider_non_video_response", new ResponseException("archive_provider_non_video_response"));
      }
    } catch (Throwable thrown) {
      // Rethrows anything, checked or not, unchanged to the caller of read or close.
      throw sneakyThrow(thrown);
    }
  }

  /** Rethrows a checked exception without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
