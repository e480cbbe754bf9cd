package app.core;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import com.google.common.base.Preconditions;
import kotlin.jvm.internal.Intrinsics;

/**
 * Header's methods that no code in the app calls and no creation site reaches (no caller of
 * getIdentifier or takePendingFuture anywhere): they name classes the app does not have
 * (ChannelLabel, NameLabel, the pending request with archiveKey/channel/futureTask), so they cannot
 * compile and nothing could run them. Kept here as written, out of the build.
 */
final class HeaderUnreached {
    Object tertiary;

    /**
     * Only ChannelLabel and NameLabel have identifiers; any other label throws FormattedException.
     */
    public static final String getIdentifier(Header header, Labeled label) {
        header.getClass();
        String identifier;
        if (label instanceof ChannelLabel) {
            identifier = ((ChannelLabel) label).channel.getId();
            return identifier;
        } else if (label instanceof NameLabel) {
            identifier = ((NameLabel) label).reference.getName();
            return identifier;
        } else {
            throw new FormattedException(false);
        }
    }

    /**
     * Hands out the pending future only for the same ArchiveKey instance, compared by reference,
     * and an equal channel key. It is cleared so it is taken at most once. On a mismatch this
     * returns null and the pending request stays.
     */
    public Future takePendingFuture(Channel channel, ArchiveKey where) {
        Preconditions.checkNotNull(channel, "channel");
        PendingRequest pending = (PendingRequest) this.tertiary;
        if (pending != null) {
            if (!(((ArchiveKey) pending.archiveKey) == where) || !Intrinsics.areEqual(((Channel) pending.channel).getKey(), channel.getKey())) {
                pending = null;
            }

            if (pending != null) {
                this.tertiary = null;
                FutureTask future = (FutureTask) pending.futureTask;
                return (Future) future;
            }
        }

        return null;
    }
}
