/*
 * Decides whether a channel may be listed, opened or served by combining per-channel settings,
 * keyed by channel id, with the PIN configuration (pin kind, locked groups, viewer access).
 * toFound wraps a stored Channel into a RowSelection carrying its settings and the source's
 * enabled flag. decide and accessFor turn such a selection into an ErrorCauseKind value, and
 * resolveAccess and findChannel narrow that down to a channel or null. loadChannels reads pages of
 * channels from the library database and, unless the caller is the manager panel, checks that the
 * source is enabled both before and after the read. Group locks are keyed as "sourceId:group"
 * strings throughout.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ChannelAccessPolicy {
    /**
     * Per-channel settings looked up by channel id. A missing entry yields a null tag in the
     * resulting RowSelection.
     */
    public final Map settings;
    public final PinStatus config;

    public ChannelAccessPolicy(Map settings, PinStatus config) {
        super();
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.settings = settings;
        this.config = config;
    }

    public final Identifiable accessFor(RowSelection found, RequestAudience audience) {
        Intrinsics.checkNotNullParameter(found, "found");
        Intrinsics.checkNotNullParameter(audience, "audience");
        // A channel caught by isUnlocked is LOCKED for every audience except a VIEWER while
        // viewerAccess is on. Every other channel is ALLOWED.
        if(this.isUnlocked(found) && (audience != RequestAudience.VIEWER || !this.config.viewerAccess)) {
            return ErrorCauseKind.LOCKED;
        }

        return ErrorCauseKind.ALLOWED;
    }

    public final Identifiable decide(RowSelection found, boolean remote, boolean viewer) {
        // Checks run in order: SOURCE_DISABLED when found.expanded is false, then HIDDEN (only for
        // remote requests), then the lock result from accessFor.
        if(!found.expanded) {
            return ErrorCauseKind.SOURCE_DISABLED;
        }

        if(remote) {
            ChannelSettings tag = found.tag;
            if(tag != null && tag.isHidden()) {
                return ErrorCauseKind.HIDDEN;
            }
        }

        // A caller that is neither viewer nor remote is treated as REMOTE for the lock check.
        return this.accessFor(found, viewer ? RequestAudience.VIEWER : RequestAudience.REMOTE);
    }

    public final RowSelection requireChannel(String sourceId, LibraryDatabase store, String channelId) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        // The map is local to this call, so each call reads the source from the store once.
        HashMap cache = new HashMap();
        Object cached = cache.get(sourceId);
        if(cached == null) {
            cached = store.getSource(sourceId);
            cache.put(sourceId, cached);
        }

        Config source = (Config)cached;
        RowSelection selection = null;
        if(source != null) {
            Channel channel = store.getChannel(source.getId(), channelId);
            if(channel != null) {
                selection = this.toFound(channel, source.isEnabled());
            }
        }

        if(selection == null) {
            // Thrown both when the source is missing from the store and when the channel is.
            throw new IllegalStateException("channel_not_cached");
        }

        return selection;
    }

    public final RowSelection toFound(Channel channel, boolean enabled) {
        Intrinsics.checkNotNullParameter(channel, "row");
        // When no settings exist for the channel, ChannelLabels.resolve receives null.
        ChannelSettings channelSettings = (ChannelSettings)this.settings.get(channel.getId());
        return new RowSelection(ChannelLabels.resolve(channel, channelSettings), channel, channelSettings, enabled);
    }

    public final boolean isListed(RowSelection found) {
        Intrinsics.checkNotNullParameter(found, "found");
        Channel channel = found.header;
        ChannelSettings tag = found.tag;
        boolean listed;
        // A channel locked by its own settings counts as listed without a group check. Otherwise
        // its "sourceId:group" key must be in lockedGroups; for example, source "s1" with group
        // "News" gives "s1:News". A censored channel counts as listed either way.
        if(tag == null || !tag.isLocked()) {
            Set lockedGroups = this.config.lockedGroups;
            Intrinsics.checkNotNullParameter(channel, "channel");
            String sourceId = channel.getSourceId();
            String group = channel.getGroup();
            Intrinsics.checkNotNullParameter(sourceId, "sourceId");
            Intrinsics.checkNotNullParameter(group, "group");
            listed = lockedGroups.contains(sourceId + ":" + group);
        }
        else {
            listed = true;
        }

        Intrinsics.checkNotNullParameter(channel, "channel");
        return listed || channel.isCensored();
    }

    /**
     * The parental group key of the channel, "sourceId:group": the form lockedGroups holds and
     * isListed and isUnlocked check.
     */
    public final String groupOf(RowSelection found) {
        Intrinsics.checkNotNullParameter(found, "found");
        Channel channel = found.header;
        return channel.getSourceId() + ":" + channel.getGroup();
    }

    /** {@link #toFound}, under the library screen's name: how the policy sees the channel. */
    public final RowSelection resolve(Channel channel, boolean enabled) {
        return toFound(channel, enabled);
    }

    /** {@link #toFound}, under the channel editor's name: how the policy sees the channel. */
    public final RowSelection levelFor(Channel channel, boolean enabled) {
        return toFound(channel, enabled);
    }

    /** {@link #isListed}, under the channel editor's name: whether the channel sits behind the PIN. */
    public final boolean isRestricted(RowSelection found) {
        return isListed(found);
    }

    public final AccessResult resolveAccess(RowSelection found, RequestAudience audience) {
        Intrinsics.checkNotNullParameter(found, "found");
        Channel channel = found.header;
        Intrinsics.checkNotNullParameter(audience, "audience");
        // This always asks decide for a remote, non-viewer request, so SOURCE_DISABLED and HIDDEN
        // give null here whatever audience is passed. The audience matters only for the LOCKED
        // branch.
        Identifiable access = this.decide(found, true, false);
        if(access.equals(ErrorCauseKind.ALLOWED)) {
            return new AccessResult(channel, false);
        }

        // A locked channel is returned to a VIEWER, with blocked set when viewerAccess is off. For
        // any other audience, a locked channel gives null.
        if(access.equals(ErrorCauseKind.LOCKED) && audience == RequestAudience.VIEWER) {
            return new AccessResult(channel, !this.config.viewerAccess);
        }

        return null;
    }

    public final Channel findChannel(RowSelection found, RequestAudience audience) {
        Intrinsics.checkNotNullParameter(found, "found");
        Intrinsics.checkNotNullParameter(audience, "audience");
        AccessResult result = this.resolveAccess(found, audience);
        // Null covers both denials: no result at all, or a blocked result.
        if(result == null) {
            return null;
        }

        if(result.blocked) {
            return null;
        }

        return result.channel;
    }

    public final Identifiable checkAudience(RowSelection found, RequestAudience audience) {
        Intrinsics.checkNotNullParameter(audience, "audience");
        // VIEWER maps to decide(found, false, true) and REMOTE to (true, false). Any other
        // audience maps to (false, false), which skips the hidden check and uses the REMOTE lock
        // rule.
        boolean remote = audience == RequestAudience.REMOTE;
        boolean viewer = audience == RequestAudience.VIEWER;
        return this.decide(found, remote, viewer);
    }

    public final boolean isUnlocked(RowSelection found) {
        Intrinsics.checkNotNullParameter(found, "found");
        Channel channel = found.header;
        // Returns true when the channel sits behind the PIN. With the DEFAULT pin, only censorship
        // counts. With the OWN pin, a locked setting, censorship, or a locked "sourceId:group" key
        // each suffice.
        boolean locked = found.tag != null && found.tag.isLocked();
        PinStatus pinStatus = this.config;
        PinKind pin = pinStatus.pin;
        Set lockedGroups = pinStatus.lockedGroups;
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(pin, "pin");
        Intrinsics.checkNotNullParameter(lockedGroups, "lockedGroups");
        switch(pin) {
            case DEFAULT: {
                if(!channel.isCensored()) {
                    return false;
                }

                return true;
            }
            case OWN: {
                if(!locked && !channel.isCensored()) {
                    String sourceId = channel.getSourceId();
                    String group = channel.getGroup();
                    Intrinsics.checkNotNullParameter(sourceId, "sourceId");
                    Intrinsics.checkNotNullParameter(group, "group");
                    if(!lockedGroups.contains(sourceId + ":" + group)) {
                        return false;
                    }
                }

                return true;
            }
            default: {
                // Reached only for a PinKind constant not handled above.
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    public final ChannelPage loadChannels(LibraryDatabase store, String sourceId, String prefix, String filter, int offset, PanelKind of, RequestAudience audience) {
        ErrorCauseKind sourceDisabled = ErrorCauseKind.SOURCE_DISABLED;
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(of, "of");
        Intrinsics.checkNotNullParameter(audience, "audience");
        Config source = store.getSource(sourceId);
        if(source == null) {
            return null;
        }

        Boolean enabled = source.isEnabled();
        PanelKind manager = PanelKind.MANAGER;
        // Every panel except the manager requires isEnabled to be exactly TRUE.
        if(of != manager && !Intrinsics.areEqual(enabled, Boolean.TRUE)) {
            throw new ErrorException(sourceDisabled);
        }

        FeatureRequest criteria = new FeatureRequest();
        criteria.categoryFilter = prefix;
        criteria.searchFilter = AppInitializer.parseSearchOptions(filter == null ? "" : filter);
        // Filtering is on when the category prefix is non-blank or the filter text parses into
        // search options. A null filter is treated as empty.
        criteria.enabled = prefix != null && !StringsKt.isBlank(prefix) || AppInitializer.hasSearchOptions(filter != null ? filter : "");
        ChannelPage page;
        // The manager panel without filters reads raw source entries. Every other case goes
        // through the router inside a store transaction.
        if(of == manager && !criteria.enabled) {
            // offset counts pages of 80 rows, so offset 2 starts at row 160.
            ChannelPage entries = store.getSourceEntries(offset * 80, source.getId());
            Iterable channels = entries.items;
            ArrayList rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
            for(Channel channel : (Iterable<Channel>)channels) {
                rows.add(this.toFound(channel, source.isEnabled()));
            }

            boolean hasMore = entries.hasMore;
            String cursor = entries.revision;
            page = new ChannelPage(cursor, rows, hasMore);
        }
        else {
            String id = source.getId();
            int limit = offset * 80;
            CallbackRouter router = new CallbackRouter(this, source, of, audience, criteria, 2);
            Intrinsics.checkNotNullParameter(id, "sourceId");
            // The row start must lie between 0 and 1,000,000, which allows offsets up to 12500. A
            // negative offset fails this check.
            if(limit < 0 || limit >= 1000001) {
                throw new IllegalArgumentException("Failed requirement.");
            }

            page = (ChannelPage)store.runInTransaction(id, new ActionLambda(store, id, router, limit));
        }

        // The source may have been disabled while the page was loading.
        Config refreshed = store.getSource(source.getId());
        // A source removed during the read gives null, which counts as disabled.
        Boolean stillEnabled = refreshed != null ? Boolean.valueOf(refreshed.isEnabled()) : null;
        if(of != PanelKind.MANAGER && !Intrinsics.areEqual(stillEnabled, Boolean.TRUE)) {
            throw new ErrorException(sourceDisabled);
        }

        return page;
    }

    public final boolean appliesTo(RequestAudience audience) {
        Intrinsics.checkNotNullParameter(audience, "audience");
        PinStatus pinStatus = this.config;
        // Viewers defer to PinStatus.allowsViewer. Other audiences apply only when the pin kind is
        // DEFAULT.
        if(audience == RequestAudience.VIEWER) {
            return pinStatus.allowsViewer();
        }

        return pinStatus.pin == PinKind.DEFAULT;
    }
}
