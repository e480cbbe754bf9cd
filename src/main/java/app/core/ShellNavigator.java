package app.core;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/** The phone shell's tabs: selecting one opens its screen and marks it as the current tab. */
public final class ShellNavigator {
    public final ChannelGuideView screen;
    public NavSection2 current = NavSection2.LIVE;

    public ShellNavigator(ChannelGuideView screen) {
        this.screen = screen;
    }

    public final void select(NavSection2 tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        this.current = tab;
        this.screen.mainActivity.openScreen(tab.name().toLowerCase(Locale.ROOT));
        this.screen.bindShell();
    }
}
