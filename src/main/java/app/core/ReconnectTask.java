/*
 * Restarts a channel over a direct route when run, but only if the load and player it was made for
 * are still the current ones. It records whether the old session was playing, releases that
 * session, writes a trace line, and hands the new direct-route load to the activity with callbacks
 * that carry the same attempt number.
 */
package app.core;

import androidx.media3.common.Player;

import bg.orbit.tv.MainActivity;

public final class ReconnectTask implements Runnable {
    public final MainActivity activity;
    public final int attempt;
    public final Player session;
    public final Channel route;
    public final AudioMode player;
    public final String channel;
    public final int retry;
    public final ActivePlayerListener callback;

    public ReconnectTask(MainActivity activity, int attempt, Player session, Channel route, AudioMode player, String channel, int retry, ActivePlayerListener callback) {
        this.activity = activity;
        this.attempt = attempt;
        this.session = session;
        this.route = route;
        this.player = player;
        this.channel = channel;
        this.retry = retry;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity activity = this.activity;
        int attempt = this.attempt;
        Player session = this.session;
        Channel route = this.route;
        AudioMode player = this.player;
        String streamInput = this.channel;
        int zoom = this.retry;
        ActivePlayerListener uiCallback = this.callback;
        // Only reconnect if this task still belongs to the current load and player
        if (activity.isPlayerReady && attempt == activity.activeLoadCount && activity.player == session) {
            activity.logWaitingState(WaitState.RECONNECTING);
            // Read before releaseSession, so the playing state passed on is that of the old
            // session.
            boolean wasPlaying = session.isPlaying();
            activity.releaseSession(false, true);
            ArchiveKey trace = activity.getPlaybackEvents().currentTicket();
            String name = route.getName();
            String label = player.getLabel();
            String attemptText = activity.retryPolicy.describe();
            // The trace line has the form route=direct ch=<name> player=<label> attempt=<retry
            // policy text>.
            StringBuilder sb = new StringBuilder("route=direct ch=");
            sb.append(name);
            sb.append(" player=");
            sb.append(label);
            sb.append(" attempt=");
            trace.record(sb.append(attemptText).toString());
            ChannelPlaybackController playbackState = activity.getPlaybackState();
            MultiTask cache = playbackState.streamProvider;
            // DirectRouteTask does the load with the playback state's stream provider;
            // ChannelCallback2 gets the attempt, the earlier playing state, the stream input and
            // the zoom, and ActionLambda kind 7 gets the attempt, the UI callback and the route.
            activity.runPlaybackAsync(new DirectRouteTask(cache, route, trace, activity, attempt), new ChannelCallback2(activity, attempt, wasPlaying, streamInput, zoom), new ActionLambda(activity, attempt, uiCallback, route, 7));
        }
    }
}
