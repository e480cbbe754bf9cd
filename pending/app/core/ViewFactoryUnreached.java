package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import bg.orbit.tv.MainActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * ViewFactory's default kind (the guide container around the overlay view): no code in the app
 * creates a ViewFactory at all (only its statics are called), and this kind names ContainerView, a
 * class the app does not have, so it cannot compile and nothing could run it. Kept here as written,
 * out of the build.
 */
final class ViewFactoryUnreached {
    MainActivity activity;
    ChannelGuideView presenter;

    final Object call() {
        switch (-1) {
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
