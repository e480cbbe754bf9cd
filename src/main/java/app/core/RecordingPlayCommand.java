package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Plays a recording (a recording task's file), from the start or from where it was left. */
public final class RecordingPlayCommand implements PlaybackIntent {
    public final TvTask recording;
    public final boolean fromStart;
    public final ResumeState2 resume;

    public RecordingPlayCommand(TvTask recording, boolean fromStart, ResumeState2 resume) {
        Intrinsics.checkNotNullParameter(recording, "recording");
        this.recording = recording;
        this.fromStart = fromStart;
        this.resume = resume;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordingPlayCommand)) {
            return false;
        }
        RecordingPlayCommand that = (RecordingPlayCommand) other;
        return recording.equals(that.recording) && fromStart == that.fromStart && Intrinsics.areEqual(resume, that.resume);
    }

    @Override
    public int hashCode() {
        return (recording.hashCode() * 31 + (fromStart ? 1231 : 1237)) * 31 + (resume == null ? 0 : resume.hashCode());
    }

    @Override
    public String toString() {
        return "PlayRecording(recording=" + recording + ", fromStart=" + fromStart + ", resume=" + resume + ")";
    }
}
