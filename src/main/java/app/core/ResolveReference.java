package app.core;

/**
 * The bound callable reference {@code SourceRepository::resolve} (the repository's
 * openChannelStream) used as the stream provider's link factory: a channel's link is resolved with
 * no programme, i.e. the live stream.
 */
final class ResolveReference extends ReflectiveFunction implements LinkFactory {

    ResolveReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }

    @Override
    public ResolvedStream create(Channel channel) {
        return ((SourceRepository) this.receiver).openChannelStream(channel, null);
    }
}
