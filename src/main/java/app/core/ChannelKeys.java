package app.core;

/**
 * The string and hash steps of {@link StringBuilders}, under the name some data classes call them
 * by.
 */
public final class ChannelKeys extends StringBuilders {

    /** Appends the last value and the closing text, and returns the whole text. */
    public static String finish(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** A channel's key across playlists: its source id and id. */
    public static String keyOf(ChannelHolder holder) {
        return holder.channel.getSourceId() + ":" + holder.channel.getId();
    }
}
