package app.core;

/** Hands each player state the coordinator sends on to an agent session, on the session's thread. */
public final class SessionStateListener implements PlayerStateListener {
    public final CaptionSession session;

    public SessionStateListener(CaptionSession session) {
        this.session = session;
    }

    @Override
    public final void onResult(PlayerState state) {
        this.session.post(new ControllerTask2(this.session, 2));
    }
}
