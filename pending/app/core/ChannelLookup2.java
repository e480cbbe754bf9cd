package app.core;

import bg.orbit.tv.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelLookup2 {
    public final SessionSync app;
    public final Wrapper requests;
    public final SearchQuery defaultTarget;

    public ChannelLookup2(SessionSync app, Wrapper requests, SearchQuery defaultTarget) {
        this.app = app;
        this.requests = requests;
        this.defaultTarget = defaultTarget;
    }

    /**
     * Returns the position of the channel's id in the guide screen's lookup, as indexOf reports
     * it. Throws if the activity's screen is not set yet.
     */
    public final int channelIndex(Channel channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        ChannelEventHandler channelEventHandler = this.app.channelHandler;
        channelEventHandler.getClass();
        MainActivity mainActivity = channelEventHandler.activity;
        ChannelGuideView channelGuideView = mainActivity.screen;
        if (channelGuideView != null) {
            return channelGuideView.channelLookup.indexOf(channel.getId());
        }
        Intrinsics.throwUninitializedPropertyAccessException("screen");
        // The call above always throws, so this line is never reached.
        throw null;
    }

    /**
     * Searches in the controller's current scope, falling back to defaultTarget. With neither, it
     * calls onNoTarget instead of searching.
     */
    public final void search(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        Wrapper wrapper = this.requests;
        SearchController searchController = (SearchController) wrapper.value;
        // Fails at once if the wrapper holds no controller yet.
        if (searchController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requests");
            throw null;
        }
        SearchQuery searchQuery = searchController.state.scope;
        if (searchQuery == null) {
            searchQuery = this.defaultTarget;
        }
        if (searchQuery != null) {
            searchController.searchInScope(searchQuery, query);
        } else {
            this.app.onNoTarget();
        }
    }
}
