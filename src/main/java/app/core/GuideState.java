/*
 * Immutable snapshot of what the channel guide screen shows. It holds all channels and the visible
 * subset, programme lists by key, favourites, locked channels, layout, open panels and any channel
 * load in progress. equals and hashCode cover all 23 fields, so two snapshots compare by content.
 * getEmptyState turns the snapshot into the message shown when the list is empty. The short
 * getters expose fields under the names the guide views read them by.
 */
package app.core;

import bg.orbit.tv.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class GuideState {
    public final String customGroupName;
    public final Map<String, List<Programme>> programmes;
    public final Map<String, String> sourceNames;
    public final List<Channel> visible;
    public final BrowseState browse;
    public final Set<String> lockedChannels;
    public final int focusedRow;
    public final CryptoPatternHolder index;
    public final List<Channel> channels;
    public final boolean groupsOpen;
    public final boolean programmeOverlay;
    public final boolean searchOpen;
    public final ChannelLoadState channelLoad;
    public final Set<String> favorites;
    public final int programmePastDays;
    public final TimeWindow window;
    public final String playingId;
    public final List<String> groupPanel;
    public final boolean twoLines;
    public final boolean previewStopped;
    public final Map<String, ServerType> sourceKinds;
    public final GuideLayout guideView;
    public final ProgrammeBrowserState dayState;

    /**
     * Ten reference parameters are checked and throw when null. window, playingId,
     * customGroupName, dayState, lockedChannels and channelLoad may be null, which equals,
     * hashCode and toString all handle.
     */
    public GuideState(List channels, List visible, BrowseState browse, int focusedRow, TimeWindow window, Map programmes, Set favorites, String playingId, Map sourceNames, Map sourceKinds, CryptoPatternHolder index, String customGroupName, boolean twoLines, List groupPanel, boolean groupsOpen, GuideLayout guideView, ProgrammeBrowserState dayState, Set lockedChannels, int programmePastDays, boolean programmeOverlay, ChannelLoadState channelLoad, boolean previewStopped, boolean searchOpen) {
        Intrinsics.checkNotNullParameter(channels, "channels");
        Intrinsics.checkNotNullParameter(visible, "visible");
        Intrinsics.checkNotNullParameter(browse, "browse");
        Intrinsics.checkNotNullParameter(programmes, "programmes");
        Intrinsics.checkNotNullParameter(favorites, "favorites");
        Intrinsics.checkNotNullParameter(sourceNames, "sourceNames");
        Intrinsics.checkNotNullParameter(sourceKinds, "sourceKinds");
        Intrinsics.checkNotNullParameter(index, "index");
        Intrinsics.checkNotNullParameter(groupPanel, "groupPanel");
        Intrinsics.checkNotNullParameter(guideView, "guideView");
        this.channels = channels;
        this.visible = visible;
        this.browse = browse;
        this.focusedRow = focusedRow;
        this.window = window;
        this.programmes = programmes;
        this.favorites = favorites;
        this.playingId = playingId;
        this.sourceNames = sourceNames;
        this.sourceKinds = sourceKinds;
        this.index = index;
        this.customGroupName = customGroupName;
        this.twoLines = twoLines;
        this.groupPanel = groupPanel;
        this.groupsOpen = groupsOpen;
        this.guideView = guideView;
        this.dayState = dayState;
        this.lockedChannels = lockedChannels;
        this.programmePastDays = programmePastDays;
        this.programmeOverlay = programmeOverlay;
        this.channelLoad = channelLoad;
        this.previewStopped = previewStopped;
        this.searchOpen = searchOpen;
    }

    /**
     * Picks one message in priority order: a channel load first, then a non-blank search, then the
     * recent, favourites and radio filters in that order, and last whether any channel belongs to
     * the browsed source.
     */
    public final GuideEmptyState getEmptyState() {
        ChannelLoadState channelLoadState = this.channelLoad;
        if (channelLoadState != null) {
            // Uses guide_channel_load_title while isSuccessful() holds and
            // guide_channel_load_error otherwise, with the source name as the only argument in
            // both cases.
            return new GuideEmptyState(channelLoadState.isSuccessful() ? R.string.guide_channel_load_title : R.string.guide_channel_load_error, CollectionsKt.listOf(channelLoadState.sourceName));
        }
        String query = this.browse.query;
        String sourceId = this.browse.sourceId;
        boolean fav = this.browse.favoritesOnly;
        // A search gives its scope as the second argument: favourites when favoritesOnly is set,
        // otherwise the source's display name, or the chosen-list text when sourceNames has no
        // entry. For example, the query "news" with an unknown sourceId gives guide_empty_search
        // with ["news", chosen-list text].
        if (!StringsKt.isBlank(query)) {
            String searchQuery = this.browse.query;
            EmptyStateText emptyStateText;
            if (fav) {
                emptyStateText = new GuideEmptyState(R.string.guide_favorites);
            } else {
                String sourceName = this.sourceNames.get(sourceId);
                emptyStateText = sourceName != null ? new SourceEmptyState(sourceName) : new GuideEmptyState(R.string.guide_chosen_list);
            }
            List args = CollectionsKt.listOf(searchQuery, emptyStateText);
            return new GuideEmptyState(R.string.guide_empty_search, args);
        }
        // Recent comes before favourites when both flags are set, and favourites before radio.
        if (this.browse.recentOnly) {
            return new GuideEmptyState(R.string.guide_empty_recent);
        }
        // Reached only with a blank query and recentOnly unset.
        if (fav) {
            return new GuideEmptyState(R.string.guide_empty_favorites);
        }
        if (this.browse.radioOnly) {
            return new GuideEmptyState(R.string.guide_empty_radio);
        }
        // Returns guide_empty_group as soon as one channel's source id equals browse.sourceId, and
        // guide_empty_playlist when none does or there are no channels.
        List cl = this.channels;
        if (!cl.isEmpty()) {
            for (Object obj : cl) {
                if (Intrinsics.areEqual(((Channel) obj).getSourceId(), sourceId)) {
                    return new GuideEmptyState(R.string.guide_empty_group);
                }
            }
        }
        return new GuideEmptyState(R.string.guide_empty_playlist);
    }

    @Override
    public final boolean equals(Object other) {
        // Compares every field; the reference-typed ones go through Intrinsics.areEqual, which
        // treats two nulls as equal, while guideView is compared by reference.
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuideState)) {
            return false;
        }
        GuideState other2 = (GuideState) other;
        if (!Intrinsics.areEqual(this.channels, other2.channels)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visible, other2.visible)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.browse, other2.browse)) {
            return false;
        }
        if (this.focusedRow != other2.focusedRow) {
            return false;
        }
        if (!Intrinsics.areEqual(this.window, other2.window)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.programmes, other2.programmes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.favorites, other2.favorites)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playingId, other2.playingId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceNames, other2.sourceNames)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceKinds, other2.sourceKinds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.index, other2.index)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customGroupName, other2.customGroupName)) {
            return false;
        }
        if (this.twoLines != other2.twoLines) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupPanel, other2.groupPanel)) {
            return false;
        }
        if (this.groupsOpen != other2.groupsOpen) {
            return false;
        }
        if (this.guideView != other2.guideView) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dayState, other2.dayState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lockedChannels, other2.lockedChannels)) {
            return false;
        }
        if (this.programmePastDays != other2.programmePastDays) {
            return false;
        }
        if (this.programmeOverlay != other2.programmeOverlay) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelLoad, other2.channelLoad)) {
            return false;
        }
        if (this.previewStopped != other2.previewStopped) {
            return false;
        }
        return this.searchOpen == other2.searchOpen;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash. Nulls count
        // as 0, and booleans count as 1231 for true and 1237 for false, the values
        // Boolean.hashCode uses. visible and groupPanel go through CommonUtils.hashCombine along
        // with the running value.
        int hashCode = this.channels.hashCode() * 31;
        List list = this.visible;
        int hashCombine = (((this.browse.hashCode() + CommonUtils.hashCombine(hashCode, 31, list)) * 31) + this.focusedRow) * 31;
        int result = (hashCombine + (this.window == null ? 0 : this.window.hashCode())) * 31;
        result = (this.programmes.hashCode() + result) * 31;
        result = (this.favorites.hashCode() + result) * 31;
        result = (result + (this.playingId == null ? 0 : this.playingId.hashCode())) * 31;
        result = (this.sourceNames.hashCode() + result) * 31;
        result = (this.sourceKinds.hashCode() + result) * 31;
        result = (this.index.hashCode() + result) * 31;
        result = (CommonUtils.hashCombine(((result + (this.customGroupName == null ? 0 : this.customGroupName.hashCode())) * 31 + (this.twoLines ? 1231 : 1237)) * 31, 31, this.groupPanel) + (this.groupsOpen ? 1231 : 1237)) * 31;
        result = (this.guideView.hashCode() + result) * 31;
        result = (result + (this.dayState == null ? 0 : this.dayState.hashCode())) * 31;
        result = ((((this.lockedChannels == null ? 0 : this.lockedChannels.hashCode()) + result) * 31 + this.programmePastDays) * 31 + (this.programmeOverlay ? 1231 : 1237)) * 31;
        return ((result + (this.channelLoad == null ? 0 : this.channelLoad.hashCode())) * 31 + (this.previewStopped ? 1231 : 1237)) * 31 + (this.searchOpen ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Lists every field in constructor order as GuideState(channels=..., searchOpen=...), and
        // appendBoolAndString adds the last value and the closing parenthesis.
        StringBuilder sb = new StringBuilder("GuideState(channels=");
        sb.append(this.channels);
        sb.append(", visible=");
        sb.append(this.visible);
        sb.append(", browse=");
        sb.append(this.browse);
        sb.append(", focusedRow=");
        sb.append(this.focusedRow);
        sb.append(", window=");
        sb.append(this.window);
        sb.append(", programmes=");
        sb.append(this.programmes);
        sb.append(", favorites=");
        sb.append(this.favorites);
        sb.append(", playingId=");
        sb.append(this.playingId);
        sb.append(", sourceNames=");
        sb.append(this.sourceNames);
        sb.append(", sourceKinds=");
        sb.append(this.sourceKinds);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(", customGroupName=");
        sb.append(this.customGroupName);
        sb.append(", twoLines=");
        sb.append(this.twoLines);
        sb.append(", groupPanel=");
        sb.append(this.groupPanel);
        sb.append(", groupsOpen=");
        sb.append(this.groupsOpen);
        sb.append(", guideView=");
        sb.append(this.guideView);
        sb.append(", dayState=");
        sb.append(this.dayState);
        sb.append(", lockedChannels=");
        sb.append(this.lockedChannels);
        sb.append(", programmePastDays=");
        sb.append(this.programmePastDays);
        sb.append(", programmeOverlay=");
        sb.append(this.programmeOverlay);
        sb.append(", channelLoad=");
        sb.append(this.channelLoad);
        sb.append(", previewStopped=");
        sb.append(this.previewStopped);
        sb.append(", searchOpen=");
        return CommonUtils.appendBoolAndString(sb, this.searchOpen, ")");
    }

    /** The day view of the programme list, under the name the guide views read it by. */
    public final ProgrammeBrowserState getProgrammeView() {
        return dayState;
    }

    /** The channels the list shows (visible), as the guide views name them. */
    public final List<Channel> getBrowseChannels() {
        return visible;
    }

    /**
     * Same list as getBrowseChannels: both return visible, not the full channels list.
     */
    public final List<Channel> getVisibleChannels() {
        return visible;
    }

    /** The channels' numbers (index). */
    public final CryptoPatternHolder getNumbers() {
        return index;
    }

    /** The playing channel's id (playingId). */
    public final String getPlayingChannelId() {
        return playingId;
    }

    /** Whether the programme list shows over the whole screen (programmeOverlay). */
    public final boolean getFullScreen() {
        return programmeOverlay;
    }

    /** The custom group's name, the title the channel panel shows (customGroupName). */
    public final String getPanelTitle() {
        return customGroupName;
    }

    /** How many past days the guide offers (programmePastDays). */
    public final int getArchiveDays() {
        return programmePastDays;
    }

    /** The guide's layout (guideView). */
    public final GuideLayout getLayout() {
        return guideView;
    }

    /** The focused row (focusedRow). */
    public final int getSelectedIndex() {
        return focusedRow;
    }

    /** The channel load in progress (channelLoad). */
    public final ChannelLoadState getLoad() {
        return channelLoad;
    }

    /** The group names of the group panel (groupPanel). */
    public final List<String> getGroups() {
        return groupPanel;
    }

    /** How many past days the guide offers (programmePastDays). */
    public final int getEpgDays() {
        // Same field, and so always the same value, as getArchiveDays.
        return programmePastDays;
    }

    /** The message for an empty list (getEmptyState). */
    public final GuideEmptyState emptyMessage() {
        // Builds new GuideEmptyState objects on each call rather than keeping one.
        return getEmptyState();
    }
}
