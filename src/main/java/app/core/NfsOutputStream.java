/*
 * Buffers written bytes in a 1 MiB array and sends them to a file opened through NativeNfs on the
 * given session. write fills the buffer and calls flush when it is full. flush sends the pending
 * bytes through the session in calls that may each take only part. close flushes, then closes the
 * native file. Opening and closing hold the session lock and fail if the session is closed.
 */
package app.core;

import bg.orbit.tv.recording.NativeNfs;

import java.io.IOException;
import java.io.OutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class NfsOutputStream extends OutputStream {
    public boolean closed;
    public final NfsSession session;
    public final long handle;
    public long bytesWritten;
    public int pendingCount;
    public final byte[] buffer;

    public NfsOutputStream(NfsSession nfsSession, String str) throws IOException {
        Intrinsics.checkNotNullParameter(str, "path");
        this.session = nfsSession;
        synchronized (nfsSession) {
            if (nfsSession.closed) {
                throw new IOException("NFS session closed");
            }
            // Opens with mode 384, which is octal 0600 (owner read and write).
            this.handle = NativeNfs.open(nfsSession.handle, str, true, true, 384);
        }
        this.buffer = new byte[1048576];
    }

    @Override
    public final void close() throws IOException {
        // A second close does nothing.
        if (this.closed) {
            return;
        }
        try {
            flush();
        } catch (Throwable th) {
            this.closed = true;
            this.session.call(new ActionDispatcher4(5, this));
            throw th;
        }
        this.closed = true;
        synchronized (this.session) {
            NfsSession nfsSession = this.session;
            if (nfsSession.closed) {
                throw new IOException("NFS session closed");
            }
            NativeNfs.close(nfsSession.handle, this.handle);
        }
    }

    @Override
    public final void flush() throws IOException {
        if (this.closed) {
            throw new IOException("NFS output closed");
        }
        IntBox intBox = new IntBox();
        // intBox counts how many pending bytes have gone out and is passed to each DispatchTask2.
        // Example: 1,048,576 pending bytes taken as 600,000 then 448,576 need two calls, and
        // bytesWritten grows by 1,048,576.
        while (intBox.value < this.pendingCount) {
            DispatchTask2 dispatchTask2 = new DispatchTask2(23, this, intBox);
            int intValue = ((Number) this.session.call(dispatchTask2)).intValue();
            // A call that returns 0 or less throws, so a stalled write can't loop forever.
            if (intValue <= 0) {
                throw new IOException("NFS write took nothing");
            }
            intBox.value += intValue;
            this.bytesWritten += intValue;
        }
        // pendingCount is reset only after every pending byte has gone out. If a call throws, it
        // keeps its old value.
        this.pendingCount = 0;
    }

    @Override
    public final void write(int i) throws IOException {
        // Flushes before storing when the buffer is full, so the index never runs past the array.
        if (this.pendingCount == this.buffer.length) {
            flush();
        }
        byte[] bArr = this.buffer;
        int i2 = this.pendingCount;
        this.pendingCount = i2 + 1;
        bArr[i2] = (byte) i;
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        Intrinsics.checkNotNullParameter(bArr, "source");
        while (i2 > 0) {
            if (this.pendingCount == this.buffer.length) {
                flush();
            }
            // Copies as much as fits. Example: with 1,000,000 pending, writing 100,000 copies
            // 48,576, flushes, then copies the remaining 51,424.
            int min = Math.min(i2, this.buffer.length - this.pendingCount);
            System.arraycopy(bArr, i, this.buffer, this.pendingCount, min);
            this.pendingCount += min;
            i += min;
            i2 -= min;
        }
    }
}
