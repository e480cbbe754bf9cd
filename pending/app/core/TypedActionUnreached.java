package app.core;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * TypedAction's kinds that no live code creates: kind 4 (only HlsSegmentWriter2, which nothing
 * creates, makes it) and kind 5, made only by the TypedAction(LibraryDatabase, String) constructor,
 * which nothing calls. They name classes the app does not have, so they cannot compile and nothing
 * could run them. Kept here as written, out of the build.
 */
final class TypedActionUnreached {
    String argument;

    final Object convert(int kind, Object input) {
            switch (kind) {
                case 5:
                    {
                        ChannelInfo channel = (ChannelInfo) input;
                        Intrinsics.checkNotNullParameter(channel, "it");
                        String url = channel.getUrl();
                        String key = LibraryDatabase.channelKey(this.argument, url);
                        String id = channel.getId();
                        return new Pair(key, id);
                    }
                // Kind 4 is created only by HlsSegmentWriter2, which nothing creates or names.
                case 4:
                    {
                        SourceEntry entry = (SourceEntry) input;
                        Intrinsics.checkNotNullParameter(entry, "it");
                        return Intrinsics.areEqual(entry.source.key, this.argument);
                    }
      // (end of moved kinds)
            }
            return null;
    }
}
