package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * How far a backup or restore has come: the category (stage) it works on, the part files written
 * or read, the items saved or imported, the items skipped and the errors so far.
 */
public final class JobProgress {
    public final String stage;
    public final int files;
    public final int items;
    public final int skipped;
    public final int errors;
    /** The share of the categories done before this one, in percent. */
    public final int percent;

    public JobProgress(String stage, int files, int items, int skipped, int errors) {
        this(stage, files, items, skipped, errors, 0);
    }

    public JobProgress(String stage, int files, int items, int skipped, int errors, int percent) {
        Intrinsics.checkNotNullParameter(stage, "stage");
        this.stage = stage;
        this.files = files;
        this.items = items;
        this.skipped = skipped;
        this.errors = errors;
        this.percent = percent;
    }

    /** This progress with the category share that the backup's loop knows. */
    public final JobProgress withPercent(int percent) {
        return new JobProgress(stage, files, items, skipped, errors, percent);
    }

    public final String getStage() {
        return stage;
    }

    public final int getFiles() {
        return files;
    }

    /** The progress figure the backup panel shows after the stage, in percent. */
    public final int getPercent() {
        return percent;
    }

    public final int getItems() {
        return items;
    }

    public final int getSkipped() {
        return skipped;
    }

    public final int getErrors() {
        return errors;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JobProgress)) {
            return false;
        }
        JobProgress that = (JobProgress) other;
        return stage.equals(that.stage) && files == that.files && items == that.items && skipped == that.skipped && errors == that.errors && percent == that.percent;
    }

    @Override
    public final int hashCode() {
        return ((((stage.hashCode() * 31 + files) * 31 + items) * 31 + skipped) * 31 + errors) * 31 + percent;
    }

    @Override
    public final String toString() {
        return "JobProgress(stage=" + stage + ", files=" + files + ", items=" + items + ", skipped=" + skipped + ", errors=" + errors + ", percent=" + percent + ")";
    }
}
