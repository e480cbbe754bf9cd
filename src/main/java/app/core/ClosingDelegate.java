/*
 * Wraps a FileStore so that closing it also closes an HttpSession. Every other call, including
 * entry lookups and subdirectories, goes straight to the wrapped store, which tree and delegate
 * both hold.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ClosingDelegate implements FileStore {
    public final FileStore delegate;
    public final HttpSession closeable;
    public final FileStore tree;

    public ClosingDelegate(FileStore fileStore, HttpSession httpSession) {
        this.tree = fileStore;
        this.closeable = httpSession;
        this.delegate = fileStore;
    }

    @Override
    public final StorageFile getEntry(String name) {
        // Both methods that take a name reject a null name with the Kotlin null check before
        // delegating.
        Intrinsics.checkNotNullParameter(name, "name");
        return this.delegate.getEntry(name);
    }

    @Override
    public final void close() throws IOException {
        // The finally closes the session even when the store's close throws; if both throw, the
        // session's exception is the one that propagates.
        try {
            this.tree.close();
        } finally {
            this.closeable.close();
        }
    }

    @Override
    public final List listEntries() {
        return this.delegate.listEntries();
    }

    @Override
    public final List listNames() {
        return this.delegate.listNames();
    }

    @Override
    public final File getDirectory() {
        return this.delegate.getDirectory();
    }

    @Override
    public final long getSize() {
        return this.delegate.getSize();
    }

    @Override
    public final void sync() throws IOException {
        this.delegate.sync();
    }

    @Override
    public final FileStore openSubdirectory(String name, boolean z) {
        Intrinsics.checkNotNullParameter(name, "name");
        return this.delegate.openSubdirectory(name, z);
    }
}
