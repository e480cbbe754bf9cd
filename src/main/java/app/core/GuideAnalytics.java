package app.core;

/**
 * The guide's pull to refresh, by the reason it names ("refreshGuide"): the activity loads its sources
 * and their guide again, as the refresh key and menu item do.
 */
public final class GuideAnalytics {
    public final ChannelGuideView screen;

    public GuideAnalytics(ChannelGuideView screen) {
        this.screen = screen;
    }

    public final void logEvent(String reason) {
        screen.mainActivity.reload(reason);
    }
}
