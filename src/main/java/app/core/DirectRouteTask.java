package app.core;

import bg.orbit.tv.MainActivity;

import java.util.concurrent.CancellationException;

/**
 * A reconnect's direct load: makes the stream link for route through the playback's link maker,
 * recording under trace. A load that is no longer the activity's current one (attempt has moved
 * on) is abandoned as cancelled before any request goes out.
 */
public final class DirectRouteTask implements ResultTask {
    public final MultiTask links;
    public final Channel route;
    public final ArchiveKey trace;
    public final MainActivity activity;
    public final int attempt;

    public DirectRouteTask(MultiTask links, Channel route, ArchiveKey trace, MainActivity activity, int attempt) {
        this.links = links;
        this.route = route;
        this.trace = trace;
        this.activity = activity;
        this.attempt = attempt;
    }

    @Override
    public final Object call() {
        if (this.attempt != this.activity.activeLoadCount) {
            throw new CancellationException("load superseded");
        }
        return this.links.createLink(this.route, this.trace);
    }
}
