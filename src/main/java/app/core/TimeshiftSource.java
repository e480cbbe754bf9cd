package app.core;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;

/**
 * Reads a channel's live pipe for the player (uri timeshift-live://pipeId/generation/live.ts, as
 * PipeHandle hands it out): the MediaReader registered under pipeId, from the given generation
 * on. position is the generation being read, -1 while none is open. kind tells the source's uses
 * apart (1: the live pipe).
 */
public final class TimeshiftSource extends BaseDataSource {
    /** How long one read waits for bytes before it asks again whether the source is still open. */
    private static final long WAIT_MS = 500L;

    public final int kind;
    public long position;
    public Uri uri;
    public MediaReader reader;
    public volatile boolean opened;

    public TimeshiftSource(int kind, boolean isNetwork) {
        super(isNetwork);
        this.kind = kind;
        this.position = -1L;
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        Uri requested = dataSpec.uri;
        transferInitializing(dataSpec);
        List<String> segments = requested.getPathSegments();
        Long generation = segments.isEmpty() ? null : kotlin.text.StringsKt.toLongOrNull(segments.get(0));
        Object pipe = requested.getAuthority() == null ? null : ClassRegistry.cache.get(requested.getAuthority());
        if (!(pipe instanceof MediaReader) || generation == null || !((MediaReader) pipe).hasGeneration(generation)) {
            throw new FileNotFoundException("no live pipe at " + requested);
        }
        this.uri = requested;
        this.reader = (MediaReader) pipe;
        this.position = generation;
        this.opened = true;
        transferStarted(dataSpec);
        return C.LENGTH_UNSET;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        MediaReader pipe = this.reader;
        if (pipe == null) {
            throw new IOException("not open");
        }
        try {
            int count;
            do {
                count = pipe.read(position, buffer, offset, length, WAIT_MS, () -> opened);
            } while (count == 0 && opened);
            if (count < 0 || !opened) {
                return C.RESULT_END_OF_INPUT;
            }
            bytesTransferred(count);
            return count;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException();
        }
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final void close() {
        uri = null;
        reader = null;
        position = -1L;
        if (opened) {
            opened = false;
            transferEnded();
        }
    }
}
