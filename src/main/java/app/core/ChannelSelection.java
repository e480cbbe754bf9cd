package app.core;

/**
 * Which channels a saved selection shows: its mode (recent, favorites, channels or custom) and
 * the source, group and custom list it names, each "" when not given.
 */
public final class ChannelSelection {
    public final String mode;
    public final String source;
    public final String group;
    public final String custom;

    public ChannelSelection(String mode, String source, String group, String custom) {
        this.mode = mode;
        this.source = source;
        this.group = group;
        this.custom = custom;
    }
}
