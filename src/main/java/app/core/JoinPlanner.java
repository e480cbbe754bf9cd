package app.core;

/** Chooses how playback from the local buffer joins the live edge (JoinMode). */
public final class JoinPlanner {
    private JoinPlanner() {
    }

    /**
     * ExoPlayer places itself at the live edge of an open playlist (its default position), so it
     * joins there; other engines, and any engine on a closed (VOD) playlist, would start at the
     * playlist's beginning, so they seek three segments behind its end (TailJoin).
     */
    public static JoinMode choose(AudioMode engine, String descriptor) {
        if (engine == AudioMode.EXO && !"VOD".equals(descriptor)) {
            return DefaultPositionJoin.INSTANCE;
        }
        return TailJoin.INSTANCE;
    }
}
