/*
 * Handles the result of a channel list load only when its requestId still equals the controller's
 * revision, so results of superseded requests are dropped. A null result clears the search and
 * reloads content from the filter's group and playlist. A list goes to the adapter with its page,
 * its append flag and an empty-state message chosen by whether the query is empty.
 */
package app.core;

import bg.orbit.tv.R;

import java.util.List;
import kotlin.Unit;

/** Applies a channel list result if it belongs to the controller's current request. */
public final class ChannelListCallback implements Converter {

    public final int requestId;
    public final int page;
    public final String query;
    public final ChannelListFilter filter;
    public final ChannelManagerScreen controller;
    public final boolean append;

    public ChannelListCallback(
        int requestId,
        int page, String query,
        ChannelListFilter filter,
        ChannelManagerScreen controller,
        boolean append
    ) {
        this.requestId = requestId;
        this.controller = controller;
        this.filter = filter;
        this.page = page;
        this.query = query;
        this.append = append;
    }

    @Override
    public final Object convert(Object obj) {
        List channels = (List) obj;
        int revision = this.controller.revision;
        int requestId = this.requestId;
        if (requestId == revision) if (channels == null) {
            controller.clearSearch();
            // On a null result the filter must be a ChannelQuery, or this cast throws
            // ClassCastException.
            ChannelQuery cq = (ChannelQuery) filter;
            ChannelManagerScreen.loadContent(
                    0,
                    16,
                    cq.group,
                    new PlaylistGroups(cq.playlist),
                    controller,
                    false
            );
        } else {
            controller.adapter.updateItems(
                channels,
                page,
                ((query.length() == 0)) ? R.string.channel_manager_empty : R.string.channel_manager_no_matches,
                append
            );
        }
        return Unit.INSTANCE;
    }
}
