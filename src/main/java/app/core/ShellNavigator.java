package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/** The phone shell's tabs: selecting one opens its screen and marks it as the current tab. */
public final class ShellNavigator {
    public final ChannelGuideView screen;
    public ShellTab current = ShellTab.LIVE;

    public ShellNavigator(ChannelGuideView screen) {
        this.screen = screen;
    }

    /** A tab's screen takes the place of the screens the shell opened before (its selected layers), so Guide shows the guide. */
    public final void select(ShellTab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        this.current = tab;
        LayerHost layers = this.screen.layers;
        for (Object id : new ArrayList(layers.getStack().ids)) {
            OverlayView layer = layers.findLayer((String) id);
            if (layer != null && layer.isSelected()) {
                layers.removeLayer((String) id);
            }
        }
        this.screen.mainActivity.openScreen(tab.name().toLowerCase(Locale.ROOT));
        this.screen.bindShell();
    }
}
