package app.core;

import androidx.activity.result.ActivityResultLauncher;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import bg.orbit.tv.R;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

/**
 * TaskRunner6's kinds 5 and 9, kept here as written, out of the build: no code creates kinds 5 or 9
 * (Java or Kotlin). They name classes the app does not have.
 */
final class TaskRunner6Unreached {
    public final int kind;
    public final Object first;
    public final Object second, third, fourth;

    TaskRunner6Unreached(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public final Object call() {
        switch (kind) {
            case 5: {
                PlaylistIndex playlistIndex = (PlaylistIndex) this.first;
                ArrayList segmentNames = (ArrayList) this.third;
                String audioGroupId = (String) this.second;
                ActionHandler2 e = (ActionHandler2) this.fourth;
                // A missing or disabled index reports nothing.
                if (playlistIndex == null || !playlistIndex.enabled) {
                    return Unit.INSTANCE;
                } else {
                    boolean hasAudioGroup = audioGroupId != null;
                    String fileName = null;
                    // The checks run under the index lock, and the callback runs only after the
                    // lock is released.
                    synchronized (playlistIndex) {
                        CheckParam check = new CheckParam(17, playlistIndex);
                        // The video check and every segment name must pass. An empty segment list
                        // passes whenever video does.
                        if ((Boolean) check.invoke("video")) {
                            // every segment name has to pass the same check
                            boolean allPresent = true;
                            for (Object name : segmentNames) {
                                if (!(Boolean) check.invoke((String) name)) {
                                    allPresent = false;
                                    break;
                                }
                            }
                            if (allPresent) {
                                fileName = hasAudioGroup ? "index.m3u8" : "video.m3u8";
                            }
                        }
                    }
                    if (fileName != null) e.convert(fileName);
                    return Unit.INSTANCE;
                }
            }
            case 9: {
                DispatchTask11 task = (DispatchTask11) this.first;
                TimeshiftCache cache = (TimeshiftCache) this.third;
                String currentDir = (String) this.second;
                Set keepNames = (Set) this.fourth;
                // The store is closed on both paths. On failure it is closed quietly with the
                // error attached, then the error is rethrown unchecked. On success a close failure
                // is rethrown.
                Closeable closeable = (Closeable) task.call();
                try {
                    FileStore store2 = (FileStore) closeable;
                    cache.cleanUp(store2.openSubdirectory("orbit-timeshift", false), currentDir, keepNames);
                } catch (Throwable t) {
                    ViewHelper.closeQuietly(closeable, t);
                    throw sneakyThrow(t);
                }
                try {
                    closeable.close();
                } catch (IOException ex) {
                    throw sneakyThrow(ex);
                }
                return Unit.INSTANCE;
            }
        }
        return null;
    }

    /** Throws the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so a checked exception passes through undeclared. Callers
        // write "throw sneakyThrow(t)" so the compiler treats the branch as ending.
        throw (T) thrown;
    }
}
