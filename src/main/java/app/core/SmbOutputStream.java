/*
 * Buffers written bytes into fixed-size arrays and hands each full array to the channel as an
 * asynchronous write at a running file offset. At most maxPending writes stay in flight, and
 * submitBuffer waits for the oldest one when that limit is reached. flush submits the partial
 * buffer and waits for every pending write. close then calls file after all writes have been
 * awaited. The first write failure is stored in writeError, and later writes and flushes rethrow
 * it.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class SmbOutputStream extends OutputStream {
  public final int bufferSize;
  /**
   * When eight writes are pending, the next submission first blocks on the oldest one.
   */
  public final int maxPending;
  public final WriteChannel channel;
  public final ResultTask file;
  public final ArrayDeque<PendingWrite> pendingWrites;

  public byte[] buffer;
  public int bufferLength;
  /**
   * This is the file position of the next submitted buffer, advanced by each buffer's length.
   */
  public long writeOffset;
  public boolean closed;
  public IOException writeError;

  public SmbOutputStream(int bufferSize, WriteChannel channel, ResultTask file) {
    this.bufferSize = bufferSize;
    this.maxPending = 8;
    this.channel = channel;
    this.file = file;
    pendingWrites = new ArrayDeque<>();
    buffer = new byte[bufferSize];
    if (!(bufferSize > 0)) throw new IllegalArgumentException("Failed requirement.");
  }

  @Override
  public void write(int b) throws IOException {
    write(new byte[]{(byte) b}, 0, 1);
  }

  @Override
  public void write(byte[] bytes, int off, int len) throws IOException {
    Objects.requireNonNull(bytes, "bytes");
    // Comparing off with bytes.length - len avoids the int overflow that off + len could cause.
    if (off < 0 || len < 0 || off > bytes.length - len) throw new IndexOutOfBoundsException();
    if (closed) throw new IOException("SMB output closed");
    if (writeError != null) throw writeError;
    while (len > 0) {
      // With bufferSize 4, bufferLength 3 and len 6, the loop copies 1 byte and submits, copies 4
      // and submits, then leaves 1 byte buffered.
      var cnt = Math.min(len, bufferSize - bufferLength);
      System.arraycopy(bytes, off, buffer, bufferLength, cnt);
      bufferLength += cnt;
      off += cnt;
      len -= cnt;
      if (bufferLength == bufferSize) submitBuffer();
    }
  }

  @Override
  public void flush() throws IOException {
    if (closed) throw new IOException("SMB output closed");
    if (writeError != null) throw writeError;
    // Errors from awaited writes are collected so every pending write is drained; the first is
    // thrown and later ones are suppressed onto it.
    submitBuffer();
    IOException flushError = null;
    while (!pendingWrites.isEmpty()) {
      try {
        awaitWrite(pendingWrites.removeFirst());
      } catch (IOException e) {
        if (flushError == null) flushError = e;
        else flushError.addSuppressed(e);
      }
    }
    if (flushError != null) throw flushError;
  }

  @Override
  public void close() {
    if (closed) return;
    Throwable closeError = null;
    try {
      // If flush throws before draining, for example on a stored writeError, the loop below still
      // awaits the remaining writes.
      flush();
    } catch (Throwable e) {
      closeError = e;
    }
    while (!pendingWrites.isEmpty()) {
      try {
        awaitWrite(pendingWrites.removeFirst());
      } catch (Throwable e) {
        if (closeError == null) closeError = e;
        else closeError.addSuppressed(e);
      }
    }
    try {
      // This runs after every write has been awaited, even when some failed.
      file.call();
    } catch (Throwable e) {
      if (closeError == null) closeError = e;
      else closeError.addSuppressed(e);
    }
    // The stream is marked closed even on failure, so a second close returns silently.
    closed = true;
    if (closeError != null) throw sneakyThrow(closeError);
  }

  // Submits the current write buffer as an asynchronous SMB write.
  public void submitBuffer() throws IOException {
    if (bufferLength == 0) return;
    // The oldest write is awaited before adding another, which keeps the writer at most maxPending
    // writes ahead.
    if (pendingWrites.size() == maxPending) awaitWrite(pendingWrites.removeFirst());
    if (writeError != null) throw writeError;
    var length = bufferLength;
    // The array goes to the channel as is, so a new array is allocated below to keep in-flight
    // data from being overwritten.
    var data = buffer;
    var future = submitWrite(data, writeOffset, length);
    pendingWrites.addLast(new PendingWrite(length, future));
    writeOffset += length;
    buffer = new byte[bufferSize];
    bufferLength = 0;
  }

  private Future<?> submitWrite(byte[] data, long offset, int length) throws IOException {
    try {
      return (Future<?>) channel.write(data, offset, length);
    } catch (Exception e) {
      var ioError = e instanceof IOException ? (IOException) e : null;
      if (ioError == null) ioError = new IOException("SMB write submission failed", e);
      writeError = ioError;
      throw ioError;
    }
  }

  public void awaitWrite(PendingWrite write) throws IOException {
    Long acknowledged = null;
    Throwable failure = null;
    var interrupted = false;
    while (true) {
      try {
        // An interrupt does not abandon the wait; get is retried and the interrupt flag is
        // restored afterwards.
        acknowledged = (Long) write.future.get();
        break;
      } catch (InterruptedException e) {
        interrupted = true;
      } catch (ExecutionException e) {
        failure = e;
        var cause = e.getCause();
        if (cause != null) failure = cause;
        break;
      } catch (Exception e) {
        failure = e;
        break;
      }
    }
    if (interrupted) Thread.currentThread().interrupt();
    IOException error = null;
    if (failure != null) {
      if (failure instanceof IOException ioFailure) error = ioFailure;
      if (error == null) error = new IOException("SMB write failed", failure);
    } else if (acknowledged == null || acknowledged != write.length) {
      error = new IOException("Incomplete SMB write");
    } else if (interrupted) {
      error = new IOException("Interrupted SMB write");
    }
    if (error != null) {
      writeError = error;
      throw error;
    }
  }

  // Rethrows any throwable without requiring it to be declared.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
