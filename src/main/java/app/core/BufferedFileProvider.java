/*
 * Forwards each file-store operation to a wrapped FileStore, picking its behaviour by the mode
 * fixed in the constructor. In mode 0 every forwarded call except close and getDirectory runs
 * through the same catch ladder: StorageException and CancellationException pass through, other
 * runtime and IO exceptions become a StorageException with the key provider.buffer.storage_failed,
 * and any other exception is rethrown as is. Entries come back wrapped in DocumentSink and
 * subdirectories in a new mode-0 provider, so the translation follows callers down the tree. In
 * mode 1 the list in target is used only by close.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 wraps a single provider and reports its failures as {@link StorageException};
 * mode 1 delegates to one provider and closes a list of providers in reverse order.
 */
public final class BufferedFileProvider implements FileStore {
    /**
     * 0 or 1; the single-argument constructor sets 0 and the Wrapper constructor sets 1.
     */
    public final int mode;
    /**
     * The wrapped FileStore in mode 0, the list of stores to close in mode 1.
     */
    public final Object target;
    /**
     * The same object as target in mode 0 and taken from the holder in mode 1, so getDirectory can
     * use it in both modes.
     */
    public final FileStore delegate;

    public BufferedFileProvider(FileStore provider) {
        this.mode = 0;
        this.target = provider;
        this.delegate = provider;
    }

    @Override // app.core.FileProvider
    public final StorageFile getEntry(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        switch (this.mode) {
            case 0: {
                StorageFile entry;
                try {
                    entry = ((FileStore) this.target).getEntry(name);
                } catch (StorageException | CancellationException e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw new StorageException("provider.buffer.storage_failed", e);
                } catch (Exception e) {
                    // Checked IO failures get the same translation as runtime ones; other checked
                    // exceptions leave unchanged.
                    if (e instanceof IOException) {
                        throw new StorageException("provider.buffer.storage_failed", e);
                    }
                    throw e;
                }
                return new DocumentSink(entry);
            }
            default:
                return this.delegate.getEntry(name);
        }
    }

    public BufferedFileProvider(Wrapper holder, ArrayList arrayList) {
        this.mode = 1;
        this.target = arrayList;
        // The holder's value is read once here, so later changes to the holder do not change the
        // delegate.
        this.delegate = (FileStore) holder.value;
    }

    @Override // app.core.FileProvider
    public final void sync() throws IOException {
        switch (this.mode) {
            case 0:
                try {
                    ((FileStore) this.target).sync();
                    return;
                } catch (StorageException | CancellationException e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw new StorageException("provider.buffer.storage_failed", e);
                } catch (Exception e) {
                    if (e instanceof IOException) {
                        throw new StorageException("provider.buffer.storage_failed", e);
                    }
                    throw e;
                }
            default:
                this.delegate.sync();
                return;
        }
    }

    @Override // app.core.FileProvider
    public final void close() throws IOException {
        switch (this.mode) {
            case 0:
                // Since delegate is target in mode 0, this closes the wrapped store directly,
                // without the error translation.
                this.delegate.close();
                return;
            default:
                ArrayList files = (ArrayList) this.target;
                // Walks the list from its end, so stores [a, b, c] are closed c, then b, then a;
                // the delegate is closed only if it is in the list.
                Iterator it = new ReversedArrayList(files).iterator();
                while (true) {
                    CloseableListIterator ri = (CloseableListIterator) it;
                    if (!ri.delegate.hasPrevious()) break;

                    try {
                        ((FileStore) ri.delegate.previous()).close();
                    } catch (Throwable t) {
                        // Each close failure goes to ResultUtils.handleFailure inside the loop
                        // rather than leaving it directly, so later stores are still reached
                        // unless that call rethrows.
                        ResultUtils.handleFailure(t);
                    }
                }
                return;
        }
    }

    @Override // app.core.FileProvider
    public final List listNames() {
        switch (this.mode) {
            case 0:
                try {
                    return ((FileStore) this.target).listNames();
                } catch (StorageException | CancellationException e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw new StorageException("provider.buffer.storage_failed", e);
                } catch (Exception e) {
                    if (e instanceof IOException) {
                        throw new StorageException("provider.buffer.storage_failed", e);
                    }
                    throw e;
                }
            default:
                return this.delegate.listNames();
        }
    }

    @Override // app.core.FileProvider
    public final FileStore openSubdirectory(String name, boolean create) {
        Intrinsics.checkNotNullParameter(name, "name");
        switch (this.mode) {
            case 0: {
                FileStore directory;
                try {
                    directory = ((FileStore) this.target).openSubdirectory(name, create);
                } catch (StorageException | CancellationException e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw new StorageException("provider.buffer.storage_failed", e);
                } catch (Exception e) {
                    if (e instanceof IOException) {
                        throw new StorageException("provider.buffer.storage_failed", e);
                    }
                    throw e;
                }
                Intrinsics.checkNotNullParameter(directory, "directory");
                // Wrapping the subdirectory keeps the error translation for every call made on it.
                return new BufferedFileProvider(directory);
            }
            default:
                return this.delegate.openDirectory(name, create);
        }
    }

    @Override // app.core.FileProvider
    public final File getDirectory() {
        return this.delegate.getDirectory();
    }

    @Override // app.core.FileProvider
    public final long getSize() {
        switch (this.mode) {
            case 0:
                try {
                    return ((FileStore) this.target).getSize();
                } catch (StorageException | CancellationException e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw new StorageException("provider.buffer.storage_failed", e);
                } catch (Exception e) {
                    if (e instanceof IOException) {
                        throw new StorageException("provider.buffer.storage_failed", e);
                    }
                    throw e;
                }
            default:
                return this.delegate.getSize();
        }
    }

    @Override // app.core.FileProvider
    public final List listEntries() {
        switch (this.mode) {
            case 0:
                try {
                    return ((FileStore) this.target).listEntries();
                } catch (StorageException | CancellationException e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw new StorageException("provider.buffer.storage_failed", e);
                } catch (Exception e) {
                    if (e instanceof IOException) {
                        throw new StorageException("provider.buffer.storage_failed", e);
                    }
                    throw e;
                }
            default:
                return this.delegate.listEntries();
        }
    }
}
