/*
 * Encodes a LongPair of cache sizes as two numbered fields. The static block builds one field
 * descriptor per value, each pairing a name with an unmodifiable map from ProtobufAnnotation to
 * its tag: 1 for the current size and 2 for the maximum. The shared INSTANCE then writes both on
 * each encode call.
 */
package app.core;

import java.util.Collections;

import java.io.IOException;
import java.util.HashMap;
import app.core.Dz;

public final class CacheSizeEncoder implements CacheMarker {
    public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
    public static final Dz currentCacheSizeField;
    public static final Dz maxCacheSizeField;

    static {
        ProtobufTag currentTag = new ProtobufTag(1);
        HashMap currentProperties = new HashMap<>();
        currentProperties.put(ProtobufAnnotation.class, currentTag);
        currentCacheSizeField = new Dz("currentCacheSizeBytes", Collections.unmodifiableMap(new HashMap<>(currentProperties)));
        ProtobufTag maxTag = new ProtobufTag(2);
        HashMap maxProperties = new HashMap<>();
        maxProperties.put(ProtobufAnnotation.class, maxTag);
        maxCacheSizeField = new Dz("maxCacheSizeBytes", Collections.unmodifiableMap(new HashMap<>(maxProperties)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LongPair sizes = (LongPair) obj;
        ChunkSource context = (ChunkSource) obj2;
        // The first argument must be a LongPair and the second a ChunkSource, or the casts throw
        // ClassCastException; showMeta is written under tag 1, then maxBytes under tag 2.
        context.openRange(currentCacheSizeField, sizes.showMeta);
        context.openRange(maxCacheSizeField, sizes.maxBytes);
    }
}
