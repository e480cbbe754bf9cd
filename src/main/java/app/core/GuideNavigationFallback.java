package app.core;

/** Back and forward beyond the layer history go to the phone shell of the main screen. */
public final class GuideNavigationFallback implements NavigationFallback {
    public final ChannelGuideView guide;

    public GuideNavigationFallback(ChannelGuideView guide) {
        this.guide = guide;
    }

    @Override
    public final boolean canGoBack() {
        return ChannelGuideView.isShellAvailable(guide);
    }

    @Override
    public final boolean canGoForward() {
        return ChannelGuideView.isShellAvailable(guide) && !guide.view.hasFocus();
    }
}
