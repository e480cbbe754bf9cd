/*
 * Carries out one of four asynchronous steps against a shared CacheWriter, chosen by the mode
 * fixed at construction. Mode 0 returns a stored future, mode 1 reads the value at the writer's
 * URI, and mode 2 writes the input value to that URI. Any other mode moves a ".bak" companion file
 * back over its base file when the backup exists. Modes 1 and 2 take the URI with Futures.getDone,
 * so they must run only after that URI future has completed, or getDone throws.
 */
package app.core;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import com.google.common.util.concurrent.Futures;

public final class AsyncFileOp implements AsyncTransform {
    public final int mode;
    public final CacheWriter writer;

    public AsyncFileOp(CacheWriter writer, int i) {
        this.mode = i;
        this.writer = writer;
    }

    @Override
    public final ListenableFuture apply(Object obj) throws IOException {
        switch (this.mode) {
            case 0: {
                CacheWriter writer = this.writer;
                // The stored future is read while holding the lock object kept in the writer's
                // eighth field.
                synchronized (writer.eighth) {
                    return (ListenableFuture) writer.tenth;
                }
            }
            case 1: {
                ListenableFuture uriFuture;
                CacheWriter writer = this.writer;
                Void ignored = (Void) obj;
                uriFuture = (ListenableFuture) writer.second;
                return Futures.immediateFuture(writer.read((Uri) Futures.getDone(uriFuture)));
            }
            case 2: {
                ListenableFuture uriFuture;
                CacheWriter writer = this.writer;
                uriFuture = (ListenableFuture) writer.second;
                writer.write((Uri) Futures.getDone(uriFuture), obj);
                return EmptyState.COMPLETED;
            }
            default: {
                CacheWriter writer = this.writer;
                Uri uri = (Uri) obj;
                // Only the path changes, so scheme and authority are kept: a path /data/state.pb
                // gets the backup /data/state.pb.bak.
                Uri backupUri = uri.buildUpon().path(String.valueOf(uri.getPath()).concat(".bak")).build();
                try {
                    StorageResolver resolver = (StorageResolver) writer.fifth;
                    Reader3 backup = resolver.resolve(backupUri);
                    // When no backup is present nothing moves, and the step still completes
                    // successfully.
                    if (backup.backend.exists(backup.location)) {
                        Reader3 source = resolver.resolve(backupUri);
                        Reader3 target = resolver.resolve(uri);
                        StorageBackend backend = source.backend;
                        // A rename works only within one backend, so locations that resolve to
                        // different backends are rejected.
                        if (backend != target.backend) {
                            throw new EncodingException("Cannot rename file across backends");
                        }
                        backend.rename(source.location, target.location);
                    }
                    return EmptyState.COMPLETED;
                } catch (IOException e) {
                    return FutureUtils.immediateFailed(e);
                }
            }
        }
    }
}
