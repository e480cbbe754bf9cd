/*
 * Turns a Config into an adjusted Config using the learned map given at construction. The variant
 * fixed at construction picks the path for every call. Only variant 0 checks the map's keys before
 * it merges them.
 */
package app.core;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.SetsKt;
import kotlin.collections.MapsKt;

/**
 * Converter over Config: variant 0 merges the learned map into the config's options; any
 * other variant hands the map to MagProfiles.applyPatch.
 */
public final class LearnedStateFilter implements Converter {
    // Selects which of the two conversions this instance performs.
    public final int variant;
    public final Map learned;

    @Override
    public final Object convert(Object obj) {
        switch (this.variant) {
            case 0:
                Config sourceConfig = (Config) obj;
                Intrinsics.checkNotNullParameter(sourceConfig, "it");
                Set learnedKeys = LearnedState.keys;
                Set keys = this.learned.keySet();
                // Every learned key must be in LearnedState.keys. The first key found outside that
                // set aborts with a message listing all outside keys, which are the learned keys
                // minus the allowed ones. An empty map skips the check.
                if (!keys.isEmpty()) {
                    for (Object key : keys) {
                        if (!learnedKeys.contains((String) key)) {
                            throw new IllegalArgumentException(("learned options outside LearnedState.keys: " + SetsKt.minus(this.learned.keySet(), (Iterable) learnedKeys)).toString());
                        }
                    }
                }
                // Returns a copy whose options are the old options plus learned; MapsKt.plus lets
                // a learned value replace an existing option with the same key.
                return Config.copy$default(sourceConfig, null, null, null, null, null, null, null, null, null, null, null, null, null, null, MapsKt.plus(sourceConfig.getOptions(), this.learned), false, 196607);
            default:
                Config sourceConfig2 = (Config) obj;
                // A null input throws here, before MagProfiles.applyPatch is reached.
                Intrinsics.checkNotNullParameter(sourceConfig2, "it");
                return MagProfiles.applyPatch(sourceConfig2, this.learned);
        }
    }

    public LearnedStateFilter(int i, Map map) {
        this.variant = i;
        this.learned = map;
    }
}
