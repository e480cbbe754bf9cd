package app.core;

import kotlin.jvm.functions.Function2;

/**
 * Hands a local EPG file's stream to the feed importer, as a remote download would.
 */
public final class UrlRoutingSource2 implements Function2 {
    public final int kind;
    public final EpgFeedFetcher importer;

    public UrlRoutingSource2(int kind, EpgFeedFetcher importer) {
        this.kind = kind;
        this.importer = importer;
    }

    @Override
    public final Object invoke(Object stream, Object url) {
        return this.importer.convert(stream);
    }
}
