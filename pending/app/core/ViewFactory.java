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

    /**
     * Kind 0 builds PlayerControls and kind 1 builds ChannelPanel. Any other kind builds the guide
     * container around the overlay view.
     */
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
                return new ChannelPanel(mainActivity2, new ListAdapter2(channelGuideView2));
            default:
                MainActivity mainActivity3 = this.activity;
                final ChannelGuideView channelGuideView3 = this.presenter;
                final ContainerView containerView = new ContainerView(mainActivity3, new GuideController(channelGuideView3));
                // content must be a PlayerOverlay, or the cast throws ClassCastException.
                View view = ((PlayerOverlay) channelGuideView3.content).getView();
                Intrinsics.checkNotNullParameter(view, "chrome");
                ViewGroup viewGroup = containerView.b;
                // Clearing first leaves the overlay view as the only child. The -1 sizes make it
                // fill the container. addView throws if that view still has another parent.
                viewGroup.removeAllViews();
                viewGroup.addView(view, new FrameLayout.LayoutParams(-1, -1));
                return containerView;
        }
    }
}
