package app.core;

/** The name a channel hit is matched by. */
public final class ChannelNameSelector implements Converter {
    public static final ChannelNameSelector INSTANCE = new ChannelNameSelector();

    private ChannelNameSelector() {
    }

    @Override
    public final Object convert(Object hit) {
        return ((ChannelHit) hit).name;
    }
}
