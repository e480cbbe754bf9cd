package app.core;

/**
 * The companion of ProgrammeKey: builds the key of a programme on a channel.
 */
public final class ProgrammeKeyFactory {
    public static ProgrammeKey of(SourceChannelKey channel, Programme programme) {
        return new ProgrammeKey(channel, programme.getId(), programme.getStartMillis(), programme.getEndMillis());
    }
}
