package app.core;

/** A {@link TimeMapper} that does no mapping at all (identity operation). */
public final class NoOpTimeMapper implements TimeMapper {
    /**
     * Every timestamp maps to itself, so no offset is applied.
     */
    @Override
    public final long map(long millis) {
        return millis;
    }
}
