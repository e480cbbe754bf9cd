/*
 * Exposes one directory on an NFS share as a file store, building paths from basePath plus a name
 * checked by MediaUtils.validateFilename. Each native call first locks the shared NfsSession and
 * checks its closed flag, so providers that share a session take turns and fail with IOException
 * once the session is closed. Entries come from native stat and list results, where type 2 marks a
 * directory and type 5 sets the flag the code names symlink. Subdirectory providers reuse the
 * session without owning it, so only a provider built with ownsSession true closes it.
 */
package app.core;

import bg.orbit.tv.recording.NativeNfs;
import bg.orbit.tv.recording.NfsError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class NfsFileProvider implements HttpSession {
    public static final Object[] lockPool = new Object[128];

    static {
        for (int i = 0; i < 128; i++) {
            lockPool[i] = new Object();
        }
    }

    public final String basePath;
    public final String displayName;
    public final boolean ownsSession;
    public final NfsSession session;

    public NfsFileProvider(NfsSession nfsSession, String basePath, String displayName, boolean ownsSession) {
        this.session = nfsSession;
        this.basePath = basePath;
        this.displayName = displayName;
        this.ownsSession = ownsSession;
    }

    @Override
    public final StorageFile getEntry(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new PlaybackFile(name, this);
    }

    @Override
    public final RecordingEntry openFile(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // A null stat result makes this method return null, which moveFile treats as meaning no
        // entry exists. Element 0 holds the type and element 2 holds the size.
        long[] statNative = statNative(resolvePath(name));
        if (statNative == null) {
            return null;
        }
        boolean directory = false;
        if (statNative[0] == 2) {
            directory = true;
        }
        return new RecordingEntry(name, directory, statNative[0] == 5, statNative[2]);
    }

    public final String resolvePath(String name) {
        // Trailing slashes are trimmed first, so a basePath of / gives /name and /media/ gives
        // /media/name. The name is validated before it is joined.
        String trimEnd = StringsKt.trimEnd(this.basePath, new char[]{'/'});
        MediaUtils.validateFilename(name);
        return trimEnd + "/" + name;
    }

    public final long[] statNative(String path) {
        try {
            NfsSession nfsSession = this.session;
            long[] stat;
            // Locking on the session object serializes native access with every other provider
            // that shares it. The closed check happens under the same lock as the native call.
            synchronized (nfsSession) {
                if (nfsSession.closed) {
                    throw new IOException("NFS session closed");
                }
                stat = NativeNfs.stat(nfsSession.handle, path);
            }
            return stat;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void copyFile(String source, String target) throws IOException {
        StringBuilders.copyFile(this, source, target);
    }

    @Override
    public final void close() {
        if (this.ownsSession) {
            this.session.close();
        }
    }

    @Override
    public final List listEntries() {
        // Reduces each entry from listNames to its name.
        Iterable entries = listNames();
        List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (RecordingEntry entry : (Iterable<RecordingEntry>) entries) {
            arrayList.add(entry.name);
        }
        return arrayList;
    }

    @Override
    public final List listNames() {
        try {
            NfsSession nfsSession = this.session;
            String[] strArr;
            synchronized (nfsSession) {
                if (nfsSession.closed) {
                    throw new IOException("NFS session closed");
                }
                strArr = NativeNfs.list(nfsSession.handle, this.basePath);
            }
            int length = strArr.length;
            List arrayList = new ArrayList(length);
            // Each line is "type\tsize\tname"
            for (String line : strArr) {
                // A limit of 3 keeps any tabs inside the name. For example, 2, a tab, 4096, a tab,
                // then a name containing a tab gives type 2, size 4096 and the full name.
                List parts = StringsKt.split(line, new char[]{'\t'}, false, 3);
                String type = (String) parts.get(0);
                String size = (String) parts.get(1);
                String name = (String) parts.get(2);
                // Names from the server go through the same check as names from callers, and
                // anything that check throws ends the whole listing.
                MediaUtils.validateFilename(name);
                boolean directory = Long.parseLong(type) == 2;
                boolean symlink = Long.parseLong(type) == 5;
                arrayList.add(new RecordingEntry(name, directory, symlink, Long.parseLong(size)));
            }
            return arrayList;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final File getDirectory() {
        return null;
    }

    @Override
    public final long getSize() {
        return Long.MAX_VALUE;
    }

    @Override
    public final void moveFile(String temporary, String name) throws IOException {
        Intrinsics.checkNotNullParameter(temporary, "temporary");
        Intrinsics.checkNotNullParameter(name, "name");
        // Refuses to overwrite: an existing target raises backup_file_exists before any rename is
        // tried.
        if (openFile(name) != null) {
            throw new IllegalStateException("backup_file_exists");
        }
        try {
            NfsSession nfsSession = this.session;
            synchronized (nfsSession) {
                if (!nfsSession.closed) {
                    NativeNfs.rename(nfsSession.handle, resolvePath(temporary), resolvePath(name));
                } else {
                    throw new IOException("NFS session closed");
                }
            }
        } catch (NfsError nfsError) {
            throw new IllegalStateException("backup_publish_failed", nfsError);
        }
    }

    @Override
    public final void sync() throws IOException {
        // Walks the tree depth first: it recurses into each subdirectory, calls delete on each
        // other entry, and then removes this directory with rmdir unless basePath is exactly /.
        for (RecordingEntry entry : (ArrayList<RecordingEntry>) listNames()) {
            if (entry.directory) {
                FileStore openSubdirectory = openSubdirectory(entry.name, false);
                NfsFileProvider subdirectory;
                try {
                    // Each child is closed on both the success and the failure path. Because the
                    // child does not own the session, closing it leaves the session open.
                    subdirectory = (NfsFileProvider) openSubdirectory;
                    subdirectory.sync();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        ViewHelper.closeQuietly(openSubdirectory, th);
                    }
                }
                subdirectory.close();
            } else {
                ((PlaybackFile) getEntry(entry.name)).delete();
            }
        }
        if (Intrinsics.areEqual(this.basePath, "/")) {
            return;
        }
        NfsSession nfsSession = this.session;
        synchronized (nfsSession) {
            if (nfsSession.closed) {
                throw new IOException("NFS session closed");
            }
            NativeNfs.rmdir(nfsSession.handle, this.basePath);
        }
    }

    @Override
    public final FileStore openSubdirectory(String name, boolean create) {
        try {
            NfsSession nfsSession = this.session;
            Intrinsics.checkNotNullParameter(name, "name");
            String resolvePath = resolvePath(name);
            // With create set, the directory is made only when stat finds nothing at the path.
            if (create && statNative(resolvePath) == null) {
                synchronized (nfsSession) {
                    if (nfsSession.closed) {
                        throw new IOException("NFS session closed");
                    }
                    NativeNfs.mkdir(nfsSession.handle, resolvePath, 448);
                }
            }
            // Stat runs again after any mkdir, so a path that exists but is not a directory, or
            // that is still absent, ends in nfs_folder_missing.
            long[] statNative = statNative(resolvePath);
            if (statNative != null && statNative[0] == 2) {
                // The child shares this provider's session with ownsSession set to false, so
                // closing the child never closes the session.
                return new NfsFileProvider(nfsSession, resolvePath, this.displayName, false);
            }
            throw new IllegalStateException("provider.record.nfs_folder_missing");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final CloseableIterator listFiles() {
        // Iterates over the list that listNames builds at call time, so later changes on the
        // server are not seen.
        Iterator iterator = ((ArrayList) listNames()).iterator();
        return new ReadOnlyIterator(iterator);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
