package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * The activity's search session (MainActivity.analytics2): the search screen on the layers, the
 * controller that searches the chosen source, the sources that may be searched, and a query or
 * source to apply once the sources are known again (after a restart or a change of sources).
 */
public final class SessionSync {
    public final MainActivity activity;
    /** Reaches the activity's main screen for the screen's channel lookups. */
    public final ChannelEventHandler channelHandler;
    /** The activity's layers, which the search screen and its source picker go on. */
    public final Function0 provider;
    public SearchScreen screen;
    public SearchController searchController;
    /** The sources that can be searched, in the library's order. */
    public List sources = CollectionsKt.emptyList();
    public String pendingSourceId;
    public String pendingQuery;
    public boolean restored;
    /** Set while the search screen is shown. */
    public boolean searching;

    public SessionSync(MainActivity activity) {
        this.activity = activity;
        this.channelHandler = new ChannelEventHandler(0, activity);
        this.provider = () -> activity.screen.getLayers();
    }

    /** The search screen came to the front. */
    public final void start() {
        this.searching = true;
    }

    /** The search screen went away from the front. */
    public final void stop() {
        this.searching = false;
    }

    /** A search was asked for with no source to search: the viewer is asked to choose one. */
    public final void onNoTarget() {
        ChannelGuideView main = activity.screen;
        if (main != null) {
            main.showMessage(activity.getString(R.string.search_choose_source));
        }
    }
}
