package app.core;

/** Focus on a channel of the channel panel, by its id. */
public final class ChannelId implements FocusTarget {
    public final String id;

    public ChannelId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ChannelId && id.equals(((ChannelId) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Channel(id=" + id + ")";
    }
}
