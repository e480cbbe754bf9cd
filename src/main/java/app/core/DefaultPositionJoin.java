package app.core;

/** Joins the live edge at the player's own default live position (seekToDefaultPosition). */
public final class DefaultPositionJoin implements JoinMode {
    public static final DefaultPositionJoin INSTANCE = new DefaultPositionJoin();

    private DefaultPositionJoin() {
    }

    @Override
    public String toString() {
        return "DefaultPositionJoin";
    }
}
