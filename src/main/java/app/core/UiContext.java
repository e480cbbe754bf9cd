package app.core;

import android.app.Activity;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;

/**
 * What the media-server search needs from the screen that starts it: the activity, the background
 * worker, the SSDP search, the saved sources and the dialog that lists what was found.
 */
public final class UiContext {
    public final Activity context;
    public final ChannelEventHandler background;
    public final ActionTask10 ssdp;
    public final SourceSupplier sources;
    public final DelegatingFunction dialogs;

    public UiContext(Activity context, ChannelEventHandler background, ActionTask10 ssdp, SourceSupplier sources, DelegatingFunction dialogs) {
        this.context = context;
        this.background = background;
        this.ssdp = ssdp;
        this.sources = sources;
        this.dialogs = dialogs;
    }

    public final String getString(int id) {
        return this.context.getString(id);
    }

    /**
     * Starts the media-server search on the network (Add a media server, DLNA; and "Search again"):
     * a waiting sheet shows while the SSDP search runs on the background worker. Its answer, every
     * server found paired with the saved source of the same server (or null), replaces the sheet
     * with a list (ServerSearchTask kind 0); a failure offers retry and manual entry (kind 1).
     * Closing the waiting sheet first drops the answer. addFound adds a server picked from the
     * network, actions opens a saved one's menu, enterManually opens the address form.
     */
    public final void run(DispatchLambda addFound, DispatchLambda actions, SourceSupplier enterManually) {
        AtomicBoolean searching = new AtomicBoolean(true);
        BooleanHolder jumped = new BooleanHolder();
        ResultTask closed = () -> {
            // The sheet hidden for the answer sets jumped first; only the viewer's close cancels.
            if (!jumped.value) {
                searching.set(false);
            }
            return Unit.INSTANCE;
        };
        PanelState showing = (PanelState) this.dialogs.apply(getString(R.string.media_server_search_network), EmptyList.INSTANCE, getString(R.string.media_server_searching), closed);
        ResultTask search = () -> {
            DeviceLookup lookup = (DeviceLookup) this.ssdp.call();
            List found = EventBus.search$default(lookup, null, 3);
            List saved = (List) this.sources.call();
            ArrayList pairs = new ArrayList(found.size());
            for (Object item : found) {
                FoundServer server = (FoundServer) item;
                pairs.add(new Pair(server, ServerUtils.findByServerId(server.udn, saved)));
            }
            return pairs;
        };
        ServerSearchTask onFound = new ServerSearchTask(searching, showing, jumped, this, enterManually, actions, addFound, 0);
        ServerSearchTask onFailed = new ServerSearchTask(searching, showing, jumped, this, enterManually, addFound, actions);
        this.background.dispatchEvent(search, onFound, onFailed);
    }
}
