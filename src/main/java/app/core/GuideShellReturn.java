package app.core;

/** Back from a selected layer returns to the main screen's shell. */
public final class GuideShellReturn implements ShellReturn {
    public final ChannelGuideView guide;

    public GuideShellReturn(ChannelGuideView guide) {
        this.guide = guide;
    }
}
