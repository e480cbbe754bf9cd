package app.core;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Provider error keys after which live playback can go on from the local buffer: the archive
 * refused the requested time, so the channel's own buffer is played instead.
 */
public final class RecoverableErrors {
    public static final Set VALUES = SetsKt.setOf(new String[]{"provider.archive.outside", "provider.archive.outside_available",
            "provider.archive.no_programme", "provider.archive.no_address"});

    private RecoverableErrors() {
    }
}
