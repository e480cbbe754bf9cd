package app.core;

/**
 * The update is downloading; percent is how much of it has come.
 */
public final class DownloadingState implements UpdateState {
    public final int percent;

    public DownloadingState(int percent) {
        this.percent = percent;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DownloadingState && ((DownloadingState) other).percent == this.percent;
    }

    @Override
    public int hashCode() {
        return this.percent;
    }

    @Override
    public String toString() {
        return "Downloading(percent=" + this.percent + ")";
    }
}
