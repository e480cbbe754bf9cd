/*
 * Actions behind the search screen. They reach the activity, sources and layers through
 * SessionSync, and reach the SearchController through the requests Wrapper. search and
 * chooseSource both run a query in a scope through searchInScope. Both need the controller to be
 * set first, and throw UninitializedPropertyAccessException otherwise.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchActions {
    public final SessionSync app;
    public final Wrapper requests;
    public final SearchQuery defaultTarget;

    public SearchActions(SessionSync app, Wrapper requests, SearchQuery defaultTarget) {
        this.app = app;
        this.requests = requests;
        this.defaultTarget = defaultTarget;
    }

    /**
     * Follows the channel handler to the activity's channel guide and looks up the channel's id
     * there. An unset screen throws UninitializedPropertyAccessException, so the throw null after
     * it is never reached.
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
        throw null;
    }

    /** Closes the search screen: its layer goes. */
    public final void close() {
        ((LayerHost) this.app.provider.invoke()).removeLayer("search:global");
    }

    /**
     * Lets the viewer choose the source to search, from the searchable sources; the typed query is
     * searched again in the chosen one. The current source is marked.
     */
    public final void chooseSource() {
        SearchController controller = (SearchController) this.requests.value;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requests");
            throw null;
        }
        MainActivity activity = this.app.activity;
        java.util.ArrayList items = new java.util.ArrayList();
        for (Object item : this.app.sources) {
            SearchQuery source = (SearchQuery) item;
            // The action reads controller.state.query when tapped, so it searches the query as it
            // stands then, not as it was when the sheet opened.
            items.add(new kotlin.Pair(source.name, (ResultTask) () -> {
                controller.searchInScope(source, controller.state.query);
                return kotlin.Unit.INSTANCE;
            }));
        }
        SearchQuery current = controller.state.scope;
        // Passing the current scope's name marks that entry; with no scope, nothing is marked.
        DeviceUtils.showSheet(activity, activity.getString(bg.orbit.tv.R.string.search_choose_source), items, null, 0,
                current == null ? null : current.name, "search:sources", null, null, null, null, null, null, 0);
    }

    /** Asks for the query by voice: the speech recogniser's answer is searched (ActivityResultHandler 1). */
    public final void voice() {
        android.content.Intent intent = new android.content.Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL, android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            // With no speech recogniser installed the launch throws; that is logged and nothing
            // else happens.
            this.app.activity.voiceLauncher.launch(intent);
        } catch (android.content.ActivityNotFoundException e) {
            android.util.Log.w("OrbitVoice", "no speech recogniser", e);
        }
    }

    public final void search(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        Wrapper wrapper = this.requests;
        SearchController searchController = (SearchController) wrapper.value;
        if (searchController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requests");
            throw null;
        }
        // The controller's chosen scope comes first, and defaultTarget is used only when none is
        // chosen. With neither, the app is told through onNoTarget.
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
