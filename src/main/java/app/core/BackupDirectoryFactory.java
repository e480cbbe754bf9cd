package app.core;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import bg.orbit.tv.recording.NativeNfs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the storage places that recordings and the film library write to: a folder on the
 * device, a document tree, an NFS export or an SMB share, and the recording's own directory in it
 * ("recordings/ID" in a device folder, "Orbit-ID" elsewhere).
 */
public final class BackupDirectoryFactory {
    /** Seconds an NFS mount may take. */
    public static final int NFS_TIMEOUT_SECONDS = 20;

    private BackupDirectoryFactory() {
    }

    /**
     * The device folder a place ref names: the app's external files folder when none is given,
     * its internal files folder for "internal", the volume's root for "volume:ROOT", else the path
     * itself.
     */
    public static File resolveDirectory(Context context, String folder) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (folder != null && folder.equals("internal")) {
            return context.getFilesDir();
        }
        String volume = folder != null ? RefUtils.volumeRootFromRef(folder) : null;
        if (volume != null) {
            return new File(volume);
        }
        if (folder != null && folder.startsWith("/")) {
            return new File(folder);
        }
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }

    /**
     * Where a task records: its own destination, else the one the place registry gives it.
     */
    public static RecordingDestination resolveDestination(Context context, TvTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        RecordingDestination destination = task.getDestination();
        if (destination != null) {
            return destination;
        }
        return new StorageRegistry(1, context, null).resolveLocation(task).getDestination();
    }

    /** Opens the root of a storage place. */
    public static HttpSession openSession(Context context, RecordingDestination destination) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(destination, "destination");
        String root = destination.getRoot();
        switch (destination.getKind()) {
            case LOCAL:
                return new FolderProvider(resolveDirectory(context, root), true);
            case DOCUMENT: {
                Uri tree = Uri.parse(root);
                Uri document = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
                return new DocumentTreeFile(context.getContentResolver(), tree, document);
            }
            case NFS: {
                NfsDestination nfs = destination.getNfs();
                int uid = nfs != null ? nfs.getUid() : NfsDestination.NOBODY;
                int gid = nfs != null ? nfs.getGid() : NfsDestination.NOBODY;
                String server = nfs != null ? nfs.getAddress() : root;
                long handle = NativeNfs.mount(server, root, uid, gid, NFS_TIMEOUT_SECONDS);
                return new NfsFileProvider(new NfsSession(handle), "", root, true);
            }
            default:
                try {
                    return SmbProvider.connect(root, destination.getSmb());
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
        }
    }

    /** The storage place as a store, under the library's name for it. */
    public static HttpSession createStore(Context context, RecordingDestination destination) {
        return openSession(context, destination);
    }

    /** The storage place, under the place registry's name for it. */
    public static HttpSession open(Context context, RecordingDestination destination) {
        return openSession(context, destination);
    }

    /**
     * The recording's own directory, made when create is set.
     */
    public static FileStore openStore(Context context, TvTask task, boolean create) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(task, "task");
        RecordingDestination destination = task.getDestination();
        if (destination == null || destination.getKind() == MediaSourceType.LOCAL) {
            String folder = destination != null ? destination.getRoot() : null;
            if (folder == null) {
                folder = task.getStorageRoot();
            }
            if (folder == null) {
                folder = task.getPlaceRef();
            }
            File directory = new File(resolveDirectory(context, folder), "recordings/" + task.getId());
            return new FolderProvider(directory, create);
        }
        HttpSession session = openSession(context, destination);
        try {
            return new ClosingDelegate(session.openSubdirectory("Orbit-" + task.getId(), create), session);
        } catch (Throwable e) {
            kotlin.io.CloseableKt.closeFinally(session, e);
            throw sneakyThrow(e);
        }
    }

    /** Fails unless the recording's folder can be opened now. */
    public static void ensureAvailable(Context context, TvTask task) {
        try {
            openStore(context, task, false).close();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /** The recording's own directory, made when it does not exist. */
    public static FileStore createDirectory(Context context, TvTask task, boolean create) {
        return openStore(context, task, create);
    }

    /** A file by its path below the store, e.g. "part-123/index.m3u8". */
    public static StorageFile resolveFile(FileStore store, String path) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(path, "path");
        int slash = path.indexOf('/');
        if (slash < 0) {
            return store.getEntry(path);
        }
        return resolveFile(store.openSubdirectory(path.substring(0, slash), false), path.substring(slash + 1));
    }

    /**
     * The paths of all files below the store, each led by prefix, e.g. "part-1/video.ts".
     */
    public static ArrayList listEntries(FileStore store, String prefix) {
        Intrinsics.checkNotNullParameter(store, "store");
        ArrayList paths = new ArrayList();
        for (Object item : store.listNames()) {
            RecordingEntry entry = (RecordingEntry) item;
            if (entry.directory) {
                FileStore sub = store.openSubdirectory(entry.name, false);
                paths.addAll(listEntries(sub, prefix + entry.name + "/"));
            } else {
                paths.add(prefix + entry.name);
            }
        }
        return paths;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
