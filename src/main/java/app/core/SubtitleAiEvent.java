package app.core;

/** Switches subtitles to the captions an agent supplies. */
public final class SubtitleAiEvent extends ScreenCommand {
    public static final SubtitleAiEvent INSTANCE = new SubtitleAiEvent();

    private SubtitleAiEvent() {
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof SubtitleAiEvent;
    }

    @Override
    public final int hashCode() {
        return 1309557102;
    }

    @Override
    public final String toString() {
        return "SubtitleAi";
    }
}
