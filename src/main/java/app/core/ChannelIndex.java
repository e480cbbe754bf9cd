/*
 * Pairs an insertion-ordered id set with a hash map, storing both references exactly as passed.
 */
package app.core;

import java.util.HashMap;
import java.util.LinkedHashSet;

public final class ChannelIndex {
    public final LinkedHashSet ids;
    public final HashMap map;

    public ChannelIndex(LinkedHashSet linkedHashSet, HashMap hashMap) {
        this.ids = linkedHashSet;
        this.map = hashMap;
    }
}
