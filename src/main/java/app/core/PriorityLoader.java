/*
 * Groups an activity context, settings, storage and callbacks for the logo-priority features, and
 * runs their background work on one dedicated thread. schedule bundles sync and logo actions into
 * a single task and submits it unless the loader is closed. close marks the loader closed,
 * dismisses any open picker dialog and stops the executor, so one instance is not reused after
 * closing. priorityLabel turns a stored priority key into its localized label through getString5.
 */
package app.core;

import bg.orbit.tv.R;

import java.io.Closeable;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

public final class PriorityLoader implements Closeable {
    public final ActionContext actionContext;
    /** The same as actionContext. */
    public final ActionContext context;
    public final AgentSettings settings;
    public final RecordingStore storage;
    public final MainActivityCallback index;
    public final Router logger;
    public final LogoPreferences logoPreferences;
    /** The same as logoPreferences. */
    public final LogoPreferences helper;
    public final ExecutorService executor;
    public PickerDialog dialog;
    /**
     * Volatile so that a close on one thread is seen by schedule calls on other threads.
     */
    public volatile boolean closed;

    public PriorityLoader(ActionContext actionContext, AgentSettings settings, RecordingStore storage, MainActivityCallback index, Router logger) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.actionContext = actionContext;
        this.settings = settings;
        this.storage = storage;
        this.index = index;
        this.logger = logger;
        this.logoPreferences = new LogoPreferences(actionContext);
        this.context = actionContext;
        this.helper = this.logoPreferences;
        // A single thread runs submitted tasks one at a time, in the order they arrive.
        this.executor = Executors.newSingleThreadExecutor();
    }

    // Maps the stored priority key to its label; unknown keys fall back to "folder only".
    public final String priorityLabel(String value) {
        int text = R.string.logos_priority_folder_only;
        // Switch on the hash code, then an equals check to guard against collisions. For example,
        // "playlist_first" gives the playlist-first label, while "" or any unknown key keeps the
        // folder-only default.
        int hash = value.hashCode();
        if (hash != -873412705) {
            if (hash != -467037693) {
                if (hash == 816491001 && value.equals("playlist_only")) {
                    text = R.string.logos_priority_playlist_only;
                }
            } else if (value.equals("playlist_first")) {
                text = R.string.logos_priority_playlist_first;
            }
        } else if (value.equals("folder_first")) {
            text = R.string.logos_priority_folder_first;
        }
        return getString5(text, new Object[0]);
    }

    public final String getString5(int resId, Object... args) {
        // The arguments are copied into a new array before formatting.
        Object[] objArrCopyOf = Arrays.copyOf(args, args.length);
        String string = this.actionContext.getString(resId, objArrCopyOf);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public final void schedule() {
        SyncTask sources = new SyncTask(this, 0);
        LogosFolderActions selectedLogos = new LogosFolderActions(this, 0);
        LogosFolderActions status = new LogosFolderActions(this, 6);
        // The actions are built before this check, but after close nothing is handed to the
        // executor.
        if (this.closed) {
            return;
        }
        this.executor.execute(new TaskRunner5(sources, this, selectedLogos, status, 4));
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // closed is set first, so schedule stops submitting before the executor shuts down.
        this.closed = true;
        PickerDialog alertVar = this.dialog;
        if (alertVar != null) {
            alertVar.dismiss();
        }
        this.dialog = null;
        // shutdownNow interrupts a running task and discards any queued ones.
        this.executor.shutdownNow();
    }
}
