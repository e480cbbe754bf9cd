package app.core;

import java.util.Set;

import kotlin.collections.SetsKt;

/** The app's own URL schemes, which only its ExoPlayer data source opens (ProxyDataSource2). */
public final class MediaTypes {
    /** timeshift-live: the live pipe; library: a movie library entry; recording: a recording; subtitle-file: a kept subtitle. */
    public static final Set mediaTypes = SetsKt.setOf(new String[]{"timeshift-live", "library", "recording", "subtitle-file"});

    private MediaTypes() {
    }
}
