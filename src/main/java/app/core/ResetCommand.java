package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Shows these agent captions on the screen in place of the ones shown (none: EMPTY). */
public final class ResetCommand extends ScreenCommand {
    public final TimeIntervals cues;

    public ResetCommand(TimeIntervals cues) {
        Intrinsics.checkNotNullParameter(cues, "cues");
        this.cues = cues;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ResetCommand && cues.intervals.equals(((ResetCommand) other).cues.intervals);
    }

    @Override
    public int hashCode() {
        return cues.intervals.hashCode();
    }

    @Override
    public String toString() {
        return "ShowCaptions(cues=" + cues.intervals + ")";
    }
}
