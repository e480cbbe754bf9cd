/*
 * Runs one action against a ChannelGuideView, chosen by kind at construction. Kind 0 resolves the
 * typed query against the channel lists and shows the match. When the view is not fullscreen and
 * the guide is the top layer, kind 0 also moves selection and focus to the match's row. Kind 1
 * refreshes chrome, 3 leaves fullscreen and 5 dismisses overlays. Kinds 4, 6 and every other value
 * run updateLayout.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActionRunnable3 implements Runnable {
    public final int kind;
    public final ChannelGuideView view;

    public ActionRunnable3(ChannelGuideView channelGuideView, int i) {
        this.kind = i;
        this.view = channelGuideView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String id;
        switch (this.kind) {
            case 0:
                ChannelGuideView channelGuideView = this.view;
                TypedChannelMatch resolveSelection = CommonUtils2.resolveTypedChannel(channelGuideView.query, channelGuideView.channelIndex(), channelGuideView.allChannels, channelGuideView.channelRows);
                // Cleared before the result is checked, so an unmatched query is still discarded.
                channelGuideView.query = "";
                Channel player = resolveSelection.channel;
                // With no matching channel nothing else happens.
                if (player != null) {
                    channelGuideView.showChannel(player);
                    Integer num = resolveSelection.visiblePosition;
                    // A null position shows the channel but leaves the guide selection untouched.
                    if (num != null) {
                        int intValue = num.intValue();
                        if (!channelGuideView.getFullscreen()) {
                            OverlayView overlayView = channelGuideView.layers.getTopLayer();
                            // A missing top layer yields null here and fails the check.
                            if (Intrinsics.areEqual(overlayView != null ? overlayView.getId() : null, "guide")) {
                                // Index, scroll position and focus are set to the same row so the
                                // three stay in step.
                                channelGuideView.selectedIndex = intValue;
                                channelGuideView.content.setPosition(intValue);
                                channelGuideView.content.moveFocus(new ChannelRow(intValue), false);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ChannelGuideView channelGuideView2 = this.view;
                channelGuideView2.updateChrome();
                return;
            case 3:
                ChannelGuideView channelGuideView4 = this.view;
                channelGuideView4.setFullscreen(false);
                return;
            case 4:
                ChannelGuideView channelGuideView5 = this.view;
                channelGuideView5.updateLayout();
                return;
            case 5:
                ChannelGuideView channelGuideView6 = this.view;
                channelGuideView6.dismissOverlays();
                return;
            case 6:
                ChannelGuideView channelGuideView7 = this.view;
                channelGuideView7.updateLayout();
                return;
            // Covers kind 2 and any value not listed above.
            default:
                ChannelGuideView channelGuideView9 = this.view;
                int classInit = ChannelGuideView.classInit;
                channelGuideView9.updateLayout();
                return;
        }
    }
}
