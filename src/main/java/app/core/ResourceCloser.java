/*
 * Closeable whose behaviour on close is picked by the constructor used. The first constructor sets
 * mode 0 and stores a directory with a list of FileStores, and the second sets mode 1 and stores a
 * file with another ResourceCloser to pass the close on to. The directory or file is only
 * null-checked and stored; close never reads it.
 */
package app.core;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;


public final class ResourceCloser implements Closeable {
    public final int mode;
    public final Object source;
    public final Object contents;

    /**
     * The list itself is stored, not a copy, so stores added to it before close are closed too.
     */
    public ResourceCloser(FileStore fileStore, ArrayList arrayList) {
        this.mode = 0;
        Intrinsics.checkNotNullParameter(fileStore, "directory");
        this.source = fileStore;
        this.contents = arrayList;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        int i = this.mode;
        Object obj = this.contents;
        switch (i) {
            case 0:
                // Closes the stores in reverse order, ignoring failures.
                ListIterator it = ((ArrayList) obj).listIterator(((ArrayList) obj).size());
                while (true) {
                    ListIterator listIterator = it;
                    if (listIterator.hasPrevious()) {
                        Closeable closeable = (FileStore) listIterator.previous();
                        try {
                            closeable.close();
                        } catch (Throwable error) {
                            // The failure is wrapped and then dropped, so the loop goes on to the
                            // remaining stores and close itself does not throw.
                            ResultKt.createFailure(error);
                        }
                    } else {
                        return;
                    }
                }
            default:
                ((ResourceCloser) obj).close();
                return;
        }
    }

    public ResourceCloser(StorageFile fileEntry, ResourceCloser fileArchive) {
        this.mode = 1;
        Intrinsics.checkNotNullParameter(fileEntry, "file");
        this.source = fileEntry;
        this.contents = fileArchive;
    }
}
