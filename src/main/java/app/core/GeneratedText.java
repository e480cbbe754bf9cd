package app.core;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

/** One caption cue an agent generated: its id, its text and when it shows (stream time, ms). */
public final class GeneratedText {
    /** How many cues one batch may hold. */
    public static final IntRange COUNT_RANGE = new IntRange(1, 128);

    public final long start;
    public final long end;
    public final String id;
    public final String text;

    public GeneratedText(long start, long end, String id, String text) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(text, "text");
        this.start = start;
        this.end = end;
        this.id = id;
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GeneratedText)) {
            return false;
        }
        GeneratedText that = (GeneratedText) other;
        return start == that.start && end == that.end && id.equals(that.id) && text.equals(that.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end, id, text);
    }

    @Override
    public String toString() {
        return "GeneratedText(start=" + start + ", end=" + end + ", id=" + id + ", text=" + text + ")";
    }
}
