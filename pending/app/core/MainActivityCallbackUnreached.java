package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * MainActivityCallback's kind 20 (a remote request to play a channel by key), which no code in the
 * app creates (no "new MainActivityCallback(20, ...)" anywhere): it calls
 * ViewingHistoryManager.record(source, channel, audience), which the app does not have, so it cannot
 * compile and nothing could run it. Kept here as written, out of the build.
 */
final class MainActivityCallbackUnreached {
    MainActivity activity;

    final Object convert(Object input) {
        switch (20) {
            case 20: {
                SourceChannelKey key = (SourceChannelKey) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(key, "key");
                // History is recorded before the lookup, so it is kept even when the channel is
                // then not found.
                this.activity.getSettings().history().record(key.getSourceId(), key.getChannelId(), RequestAudience.REMOTE);
                Library library = this.activity.channelGroup;
                if (library != null) {
                    ChannelList playlist = library.playlist;
                    if (playlist != null) {
                        // Linear search of the cached playlist, matching both source id and
                        // channel id.
                        Iterator iterator = ((Iterable) playlist.channels).iterator();
                        Object match = null;
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            Channel channel = (Channel) next;
                            if (Intrinsics.areEqual(channel.getSourceId(), key.getSourceId()) && Intrinsics.areEqual(channel.getId(), key.getChannelId())) {
                                match = next;
                                break;
                            }
                        }
                        Channel found = (Channel) match;
                        if (found != null) {
                            return found;
                        }
                    }
                }
                // Reached when there is no channel group, no playlist or no matching channel.
                throw new IllegalStateException("channel_not_cached");
            }
        }
        return null;
    }
}
