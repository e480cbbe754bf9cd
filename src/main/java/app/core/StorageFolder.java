/*
 * Names a folder as a recording destination plus a list of path segments, and opens it by walking
 * from the destination's root session down through each segment. open records every store it
 * opens. On success the innermost store and the full list pass to a BufferedFileProvider; on
 * failure they are closed deepest first before the error propagates. equals and hashCode depend
 * only on the destination and the path.
 */
package app.core;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public final class StorageFolder {
    public static final int DEEPEST = 32;
    public static final StorageFolderCompanion Companion = new StorageFolderCompanion();
    private final RecordingDestination destination;
    private final List<String> path;

    public StorageFolder(RecordingDestination recordingDestination) {
        this(recordingDestination, EmptyList.INSTANCE);
    }

    public final RecordingDestination getDestination() {
        return this.destination;
    }

    public final List getPath() {
        return this.path;
    }

    @Override
    public final String toString() {
        RecordingDestination recordingDestination = this.destination;
        List list = this.path;
        StringBuilder sb = new StringBuilder("StorageFolder(destination=");
        sb.append(recordingDestination);
        sb.append(", path=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }

    /**
     * The path list is stored by reference, not copied.
     */
    public StorageFolder(RecordingDestination recordingDestination, List list) {
        Intrinsics.checkNotNullParameter(recordingDestination, "destination");
        Intrinsics.checkNotNullParameter(list, "path");
        this.destination = recordingDestination;
        this.path = list;
    }

    public final BufferedFileProvider open(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Validation runs before any store is opened, so a bad path or a blank root opens nothing.
        validate();
        ArrayList arrayList = new ArrayList();
        try {
            Wrapper wrapperVar = new Wrapper();
            HttpSession fileStoreOpenRoot = BackupDirectoryFactory.openSession(context, this.destination);
            arrayList.add(fileStoreOpenRoot);
            wrapperVar.value = fileStoreOpenRoot;
            // each path segment must name an existing subdirectory entry
            pathLoop:
            for (String str : this.path) {
                // Example: path [a, b] opens the root, then a, then b; an empty path returns the
                // root alone.
                List listEntries = ((FileStore) wrapperVar.value).listNames();
                for (RecordingEntry entry : (List<RecordingEntry>) listEntries) {
                    // A segment matches only a directory entry with exactly that name that is not
                    // a symbolic link; if nothing matches, IllegalArgumentException is thrown.
                    if (Intrinsics.areEqual(entry.name, str) && entry.directory && !entry.symbolicLink) {
                        FileStore fileStoreOpenSubdirectory = ((FileStore) wrapperVar.value).openSubdirectory(str, false);
                        arrayList.add(fileStoreOpenSubdirectory);
                        wrapperVar.value = fileStoreOpenSubdirectory;
                        continue pathLoop;
                    }
                }
                throw new IllegalArgumentException("Failed requirement.");
            }
            // The wrapper holds the deepest store and is passed along with every store opened,
            // root first.
            return new BufferedFileProvider(wrapperVar, arrayList);
        } catch (Exception e) {
            // Closes stores from the last opened to the first, swallowing a failing close so the
            // rest still close, then rethrows the original exception. If b is missing, a closes
            // and then the root.
            Iterator it = new ReversedArrayList(arrayList).iterator();
            while (true) {
                ListIterator listIterator = ((CloseableListIterator) it).listIterator;
                if (!listIterator.hasPrevious()) {
                    throw e;
                }
                Closeable closeable = (FileStore) listIterator.previous();
                try {
                    closeable.close();
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
        }
    }

    public final void validate() {
        Companion.validatePath(this.path);
        // Path rules come from the companion; a blank root then fails with
        // IllegalArgumentException.
        if (!StringsKt.isBlank(this.destination.getRoot())) {
            return;
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageFolder)) {
            return false;
        }
        StorageFolder storageFolder = (StorageFolder) obj;
        return Intrinsics.areEqual(this.destination, storageFolder.destination) && Intrinsics.areEqual(this.path, storageFolder.path);
    }

    @Override
    public final int hashCode() {
        // Combines destination.hashCode() * 31 + path.hashCode(), consistent with equals.
        return this.path.hashCode() + (this.destination.hashCode() * 31);
    }
}
