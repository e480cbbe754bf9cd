package app.core;

/**
 * The agent's hold on playback: the screen its screen commands go to (dispatcher), the app and
 * its handles (hub), the playback coordinator that starts and reads playback (host) and the
 * device's audio (audio).
 */
public final class PlayerSession {
    public final ScreenController dispatcher;
    public final MediaHub hub;
    public final PlaybackCoordinator host;
    public final AudioService audio;

    public PlayerSession(ScreenController dispatcher, MediaHub hub, PlaybackCoordinator host, AudioService audio) {
        this.dispatcher = dispatcher;
        this.hub = hub;
        this.host = host;
        this.audio = audio;
    }

    /**
     * Hands a playback command to the coordinator for a remote caller, waiting at most
     * {@code timeoutMs} for it to start (as the agent's track selection does).
     */
    public static void send(PlayerSession session, long timeoutMs, Marker6 command) {
        PlaybackCoordinator.startCommand(session.host, command, RequestAudience.REMOTE, null, null, timeoutMs, 12);
    }
}
