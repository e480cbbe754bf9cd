package app.core;

import java.util.Set;

import kotlin.collections.ArraysKt;

/**
 * The option keys of a source's own EPG settings: its EPG address and the feeds its playlist
 * named. ExtraEpgSettings holds the keys of the extra feeds.
 */
public final class EpgSettings {
    public static final Set KEYS = ArraysKt.toSet(new String[]{"epgUrl", "discoveredEpg"});

    private EpgSettings() {
    }
}
