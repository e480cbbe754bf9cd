package app.core;

import bg.orbit.tv.MainActivity;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * ActionRunnable3's kinds that no code in the app creates (only "new ActionRunnable3(view, 0)" and
 * "(view, 6)" exist): kind 2 (the session request) and kind 7 (the usage timer's destination) name
 * classes and members the app does not have (RecordSessionRequest, ProviderSessionStore.requests, UsageRecorder's
 * timer), so they cannot compile and nothing could run them. Kept here as written, out of the build.
 */
final class ActionRunnable3Unreached {
    ChannelGuideView view;

    final void run(int kind) {
        String id;
        switch (kind) {
            case 2:
                ChannelGuideView channelGuideView3 = this.view;
                MainActivity activity = channelGuideView3.mainActivity;
                Map headers = channelGuideView3.getHeaders();
                activity.getClass();
                activity.getSessionStore().requests.submit(new RecordSessionRequest(headers));
                return;
            case 7:
                ChannelGuideView channelGuideView8 = this.view;
                // The usage timer is shared, so it is changed only while holding its lock.
                UsageRecorder flag2 = AnalyticsTimer.usageDelivery;
                UsageDestination.Companion companion = UsageDestination.Companion;
                OverlayView overlayView2 = channelGuideView8.layers.getTopLayer();
                if (overlayView2 != null) {
                    id = overlayView2.getId();
                } else {
                    id = null;
                }
                companion.getClass();
                UsageDestination destination;
                // Map the id of the top layer to the analytics destination
                if (id != null && !id.equals("controls")) {
                    if (id.equals("welcome")) {
                        destination = UsageDestination.WELCOME;
                    } else if (!id.equals("guide") && !id.equals("channels")) {
                        // Prefix matches cover ids that carry a suffix, such as "search:" followed
                        // by text.
                        if (StringsKt.startsWith(id, "settings", false)) {
                            destination = UsageDestination.SETTINGS;
                        } else if (id.equals("library")) {
                            destination = UsageDestination.LIBRARY;
                        } else if (StringsKt.startsWith(id, "search:", false)) {
                            destination = UsageDestination.SEARCH;
                        } else if (id.equals("archive")) {
                            destination = UsageDestination.ARCHIVE;
                        } else if (StringsKt.startsWith(id, "programme:", false)) {
                            destination = UsageDestination.PROGRAMME;
                        } else if (id.equals("personal:recordings")) {
                            destination = UsageDestination.RECORDINGS;
                        } else if (id.equals("personal:myList")) {
                            destination = UsageDestination.MY_LIST;
                        } else if (StringsKt.startsWith(id, "catalog:", false)) {
                            destination = UsageDestination.CATALOG;
                        } else if (StringsKt.startsWith(id, "backup:", false)) {
                            destination = UsageDestination.BACKUP;
                        } else {
                            destination = UsageDestination.OTHER;
                        }
                    } else {
                        destination = UsageDestination.GUIDE;
                    }
                } else {
                    destination = UsageDestination.PLAYER;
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
        }
    }
}
