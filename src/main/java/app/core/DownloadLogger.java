package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * What the film download service shows about its download: the film's title, a status text,
 * whether the download still runs (and so may be stopped), and the bytes done out of the total
 * (null while unknown). Callers read the text as progress and the running flag as inProgress,
 * running or stoppable.
 */
public final class DownloadLogger {
    public final String title;
    public final String text;
    public final String progress;
    public final boolean inProgress;
    public final boolean running;
    public final boolean stoppable;
    public final long doneBytes;
    public final Long total;

    public DownloadLogger(String title, String text, boolean inProgress, long doneBytes, Long total) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(text, "text");
        this.title = title;
        this.text = this.progress = text;
        this.inProgress = this.running = this.stoppable = inProgress;
        this.doneBytes = doneBytes;
        this.total = total;
    }

    /** The same state with another text, no longer running: how a download that ended is shown. */
    public static DownloadLogger withMessage(DownloadLogger state, String text) {
        return new DownloadLogger(state.title, text, false, state.doneBytes, state.total);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadLogger)) {
            return false;
        }
        DownloadLogger state = (DownloadLogger) other;
        return title.equals(state.title) && text.equals(state.text) && inProgress == state.inProgress
                && doneBytes == state.doneBytes && Intrinsics.areEqual(total, state.total);
    }

    @Override
    public final int hashCode() {
        int result = (title.hashCode() * 31 + text.hashCode()) * 31 + (inProgress ? 1231 : 1237);
        return (result * 31 + Long.hashCode(doneBytes)) * 31 + (total == null ? 0 : total.hashCode());
    }

    @Override
    public final String toString() {
        return "DownloadState(title=" + title + ", text=" + text + ", inProgress=" + inProgress + ", progress=" + doneBytes + ", total=" + total + ")";
    }
}
