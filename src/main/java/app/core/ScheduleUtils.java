package app.core;

/** Which of the agent's parts the viewer has on: its audio, its video and its subtitles. */
public final class ScheduleUtils {
    public final boolean audio;
    public final boolean video;
    public final boolean captions;

    public ScheduleUtils(boolean audio, boolean video, boolean captions) {
        this.audio = audio;
        this.video = video;
        this.captions = captions;
    }
}
