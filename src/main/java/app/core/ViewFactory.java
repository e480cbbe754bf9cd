/*
 * Creates a UI component on demand for MainActivity, with the component chosen by the kind given
 * at construction. Kind 0 builds PlayerControls, linked to the ChannelGuideView through a
 * TypedHolder with tag 21. Kind 1 builds a ChannelPanel wired through a ChannelPanelLink. Every
 * other kind returns null.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import bg.orbit.tv.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ViewFactory implements ResultTask {
    public final int kind;
    public final MainActivity activity;
    public final ChannelGuideView presenter;

    public ViewFactory(MainActivity mainActivity, ChannelGuideView channelGuideView, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.presenter = channelGuideView;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                final ChannelGuideView channelGuideView = this.presenter;
                return new PlayerControls(mainActivity, new TypedHolder(21, channelGuideView));
            case 1:
                MainActivity mainActivity2 = this.activity;
                final ChannelGuideView channelGuideView2 = this.presenter;
                return new ChannelPanel(mainActivity2, new ChannelPanelLink(channelGuideView2));
        }
        // Reached only for kinds other than 0 and 1, so callers must handle a null result for
        // those.
        return null;
    }
}
