package app.core;

import bg.orbit.tv.MainActivity;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Runs one of several guide actions on the same view; the action is fixed at construction by kind.
 */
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
        // Every case returns straight away, so at most one action runs per call.
        switch (this.kind) {
            case 0:
                ChannelGuideView channelGuideView = this.view;
                // Resolves the typed query against the current filter, channel list and row
                // mapping.
                Selection2 resolveSelection = CommonUtils2.resolveSelection(channelGuideView.query, channelGuideView.filter, (List) channelGuideView.allChannels, channelGuideView.channelRows);
                // The query is cleared right after resolving, whether or not a channel was found.
                channelGuideView.query = "";
                Channel player = resolveSelection.channel;
                if (player != null) {
                    // The channel is shown even when no row is known or focus cannot be moved.
                    channelGuideView.showChannel(player);
                    Integer num = resolveSelection.row;
                    if (num != null) {
                        int intValue = num.intValue();
                        // Guide focus only follows the selection when not fullscreen and the guide
                        // is the top layer.
                        if (!channelGuideView.getFullscreen()) {
                            OverlayView overlayView = channelGuideView.layers.getTopLayer();
                            if (Intrinsics.areEqual(overlayView != null ? overlayView.getId() : null, "guide")) {
                                // The selected index, the overlay position and the focus all get
                                // the same row, so they stay in step.
                                channelGuideView.selectedIndex = intValue;
                                ((PlayerOverlay) channelGuideView.content).setPosition(intValue);
                                ((PlayerOverlay) channelGuideView.content).moveFocus(new ChannelRow(intValue), false);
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
            case 2:
                ChannelGuideView channelGuideView3 = this.view;
                MainActivity activity = channelGuideView3.mainActivity;
                Map headers = channelGuideView3.getHeaders();
                activity.getClass();
                activity.getSessionStore().requests.submit(new RecordSessionRequest(headers));
                return;
            case 3:
                ChannelGuideView channelGuideView4 = this.view;
                // Leaves fullscreen; any other reaction is up to setFullscreen.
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
            case 7:
                ChannelGuideView channelGuideView8 = this.view;
                // The usage timer is shared, so it is changed only while holding its lock.
                Flag2 flag2 = AnalyticsTimer.usageDelivery;
                Destination2.Companion companion = Destination2.Companion;
                OverlayView overlayView2 = channelGuideView8.layers.getTopLayer();
                if (overlayView2 != null) {
                    id = overlayView2.getId();
                } else {
                    id = null;
                }
                companion.getClass();
                Destination2 destination;
                // Map the id of the top layer to the analytics destination
                if (id != null && !id.equals("controls")) {
                    if (id.equals("welcome")) {
                        destination = Destination2.WELCOME;
                    } else if (!id.equals("guide") && !id.equals("channels")) {
                        // Prefix matches cover ids that carry a suffix, such as "search:" followed
                        // by text.
                        if (StringsKt.startsWith(id, "settings", false)) {
                            destination = Destination2.SETTINGS;
                        } else if (id.equals("library")) {
                            destination = Destination2.LIBRARY;
                        } else if (StringsKt.startsWith(id, "search:", false)) {
                            destination = Destination2.SEARCH;
                        } else if (id.equals("archive")) {
                            destination = Destination2.ARCHIVE;
                        } else if (StringsKt.startsWith(id, "programme:", false)) {
                            destination = Destination2.PROGRAMME;
                        } else if (id.equals("personal:recordings")) {
                            destination = Destination2.RECORDINGS;
                        } else if (id.equals("personal:myList")) {
                            destination = Destination2.MY_LIST;
                        } else if (StringsKt.startsWith(id, "catalog:", false)) {
                            destination = Destination2.CATALOG;
                        } else if (StringsKt.startsWith(id, "backup:", false)) {
                            destination = Destination2.BACKUP;
                        } else {
                            destination = Destination2.OTHER;
                        }
                    } else {
                        destination = Destination2.GUIDE;
                    }
                } else {
                    destination = Destination2.PLAYER;
                }
                synchronized (flag2) {
                    Intrinsics.checkNotNullParameter(destination, "value");
                    // Setting the same destination again is a no-op, so timing is not reset.
                    if (flag2.destination != destination) {
                        // The timer stops before the destination changes. It restarts only when
                        // both enabled and active; otherwise it stays stopped until started
                        // elsewhere.
                        flag2.stop();
                        flag2.destination = destination;
                        if (flag2.enabled && flag2.active) {
                            flag2.start();
                        }
                    }
                }
                return;
            default:
                ChannelGuideView channelGuideView9 = this.view;
                int classInit = ChannelGuideView.classInit;
                channelGuideView9.updateLayout();
                return;
        }
    }
}
