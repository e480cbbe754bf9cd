package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * How far a film or series of the catalogue has been watched, as its poster and details show it:
 * a title and subtitle for the resume row, whether it is watched to the end, the percent reached
 * (1 to 99 while unfinished), and for a series the watched and total episode counts and the
 * episode to go on with (all 0 for a film).
 */
public final class WatchProgress {
    private final String title;
    private final String subtitle;
    private final boolean watched;
    public final int progressPercent;
    private final int watchedEpisodes;
    private final int totalEpisodes;
    private final int currentEpisode;

    public WatchProgress(String title, String subtitle, boolean watched, int percent, int watchedEpisodes, int totalEpisodes, int currentEpisode) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        this.title = title;
        this.subtitle = subtitle;
        this.watched = watched;
        this.progressPercent = percent;
        this.watchedEpisodes = watchedEpisodes;
        this.totalEpisodes = totalEpisodes;
        this.currentEpisode = currentEpisode;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final boolean isWatched() {
        return watched;
    }

    public final boolean isCompleted() {
        return watched;
    }

    public final int getPercent() {
        return progressPercent;
    }

    public final int getWatchedEpisodes() {
        return watchedEpisodes;
    }

    public final int getTotalEpisodes() {
        return totalEpisodes;
    }

    public final int getCurrentEpisode() {
        return currentEpisode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WatchProgress)) {
            return false;
        }
        WatchProgress progress = (WatchProgress) other;
        return title.equals(progress.title) && subtitle.equals(progress.subtitle) && watched == progress.watched
                && progressPercent == progress.progressPercent && watchedEpisodes == progress.watchedEpisodes
                && totalEpisodes == progress.totalEpisodes && currentEpisode == progress.currentEpisode;
    }

    @Override
    public final int hashCode() {
        int result = title.hashCode() * 31 + subtitle.hashCode();
        result = (result * 31 + (watched ? 1231 : 1237)) * 31 + progressPercent;
        return ((result * 31 + watchedEpisodes) * 31 + totalEpisodes) * 31 + currentEpisode;
    }

    @Override
    public final String toString() {
        return "WatchProgress(title=" + title + ", subtitle=" + subtitle + ", watched=" + watched + ", percent=" + progressPercent
                + ", watchedEpisodes=" + watchedEpisodes + ", totalEpisodes=" + totalEpisodes + ", currentEpisode=" + currentEpisode + ")";
    }
}
