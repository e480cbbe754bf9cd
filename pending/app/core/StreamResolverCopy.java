package app.core;

import app.core.ZC;

/**
 * Media3's SubtitleParser.Factory as the app carried it
 * (create/supportsFormat/getCueReplacementBehavior over its Format copy ZC, with
 * DefaultSubtitleParserFactory as DEFAULT), moved here unchanged. Only Media3 copies use it
 * (SessionStore3's subtitle-transcoding output kind, HlsExtractorFactory); the app uses the real
 * Media3, so this copy stays in pending/ and is not built.
 */
final class StreamResolverCopy {
    /** StreamResolver as it stood. */
public interface StreamResolver {
    /**
     * Interface fields are implicitly public, static and final, so every implementation shares
     * this one instance.
     */
    DummyDrmSupport DEFAULT = new DummyDrmSupport(25);

    Parser getInfo(ZC downloadRequest);

    boolean isSupported(ZC downloadRequest);

    int getPriority(ZC downloadRequest);
}
}
