package app.core;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function2;

/**
 * Resolves a channel's stream link on the worker (ChannelPlaybackController.bufferTracker): executor is
 * where the lookups run, resolver the lookup itself ((Channel, ArchiveKey) -> ResolvedStream, the
 * stream provider's createLink).
 */
public final class LinkResolver {
    public final ExecutorService executor;
    public final Function2 resolver;

    public LinkResolver(ExecutorService executor, Function2 resolver) {
        this.executor = executor;
        this.resolver = resolver;
    }
}
