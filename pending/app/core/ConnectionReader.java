/*
 * Drives a FrameReader until it reports no more frames, treating a false result from the first
 * read (passed true) as a protocol failure. The outcome is reported to the CacheOwner as a pair of
 * codes, and the reader is closed quietly on every path.
 */
package app.core;

import java.io.IOException;

import kotlin.Unit;

public final class ConnectionReader implements ResultTask {
    public final CacheOwner handler;
    public final FrameReader reader;

    public ConnectionReader(CacheOwner cacheOwner, FrameReader frameReader) {
        this.handler = cacheOwner;
        this.reader = frameReader;
    }

    @Override // app.core.ResultTask
    public final Object call() {
        FrameReader frameReader = this.reader;
        CacheOwner cacheOwner = this.handler;
        try {
            if (frameReader.readFrame(true, this)) {
                do {
                } while (frameReader.readFrame(false, this));
            } else {
                // Raised so that a missing first frame takes the same path as an I/O failure,
                // reporting (2, 2) with this exception.
                throw new IOException("Required SETTINGS preface not received");
            }
        } catch (IOException e) {
            cacheOwner.reportStatus(2, 2, e);
            IoUtils.closeQuietly(frameReader);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // Any other throwable reports (3, 3) without its cause and is rethrown after closing.
            cacheOwner.reportStatus(3, 3, null);
            IoUtils.closeQuietly(frameReader);
            throw th;
        }
        // A normal end of frames reports (1, 9).
        cacheOwner.reportStatus(1, 9, null);
        IoUtils.closeQuietly(frameReader);
        return Unit.INSTANCE;
    }
}
