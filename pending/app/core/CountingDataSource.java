/*
 * Wraps an upstream DataSource and forwards every call to it, adding a running total of the bytes
 * returned by read. open records the request's uri and then the upstream's uri and response
 * headers in public fields. getUri and getResponseHeaders still ask the upstream directly.
 */
package app.core;

import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.Map;

public final class CountingDataSource implements DataSource {
  public final DataSource upstream;
  public long bytesRead;
  public Uri uri = Uri.EMPTY;
  public Map responseHeaders = Collections.emptyMap();

  public CountingDataSource(DataSource mediaSource) {
    // getClass throws NullPointerException on a null source, so construction fails early.
    mediaSource.getClass();
    this.upstream = mediaSource;
  }

  @Override
  public final void addTransferListener(Loader2 transferListener) {
    transferListener.getClass();
    this.upstream.addTransferListener(transferListener);
  }

  @Override
  public final Map getResponseHeaders() {
    return this.upstream.getResponseHeaders();
  }

  @Override
  public final long open(MediaRequestSpec reader) throws IOException {
    MediaRequestSpec request = reader;
    this.uri = request.uri;
    // Headers are cleared before opening; the finally block then replaces them with the
    // upstream's.
    this.responseHeaders = Collections.emptyMap();
    try {
      return this.upstream.open(request);
    } finally {
      // Runs whether open succeeds or throws. The uri field keeps the request's uri when the
      // upstream reports null.
      Uri uri = this.upstream.getUri();
      if (uri != null) {
        this.uri = uri;
      }
      this.responseHeaders = this.upstream.getResponseHeaders();
    }
  }

  @Override
  public final void close() throws IOException {
    this.upstream.close();
  }

  @Override
  public final Uri getUri() {
    return this.upstream.getUri();
  }

  @Override
  public final int read(byte[] bArr, int i, int length) throws WrappedException, EOFException, InterruptedIOException, ExceptionWrapper, StatusException, NetworkException, StreamReadException, SourceReadException {
    byte[] bufer = bArr;
    int offset = i;
    int dataLen = length;
    int read = this.upstream.read(bufer, offset, dataLen);
    // -1 marks end of input and is not added to the count.
    if (read != -1) {
      this.bytesRead += (long) read;
    }
    return read;
  }
}
