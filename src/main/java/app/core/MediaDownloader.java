package app.core;

import android.content.Context;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import kotlin.ResultKt;

/**
 * Opens the folder a film is downloaded into: the destination's root, then each folder of the
 * path, creating the missing ones. Closing it closes every folder it opened, innermost first.
 */
public final class MediaDownloader implements Closeable {
    public final Context context;
    public final ArrayList opened = new ArrayList();

    public MediaDownloader(Context context) {
        this.context = context;
    }

    /** Opens the folder and hands it to write; returns what write returns (the saved file's name). */
    public final Object download(RecordingDestination destination, List path, Converter write) {
        FileStore folder = BackupDirectoryFactory.openSession(context, destination);
        opened.add(folder);
        for (Object name : path) {
            HttpSession.validateFilename((String) name);
            folder = folder.openSubdirectory((String) name, true);
            opened.add(folder);
        }
        return write.convert(folder);
    }

    @Override
    public final void close() {
        ListIterator folders = opened.listIterator(opened.size());
        while (folders.hasPrevious()) {
            try {
                ((FileStore) folders.previous()).close();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
        opened.clear();
    }
}
