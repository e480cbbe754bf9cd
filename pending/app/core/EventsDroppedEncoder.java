/*
 * Encodes a TimestampedValue as two tagged fields, tag 1 and tag 3, through a ChunkSource, using
 * one shared INSTANCE. Both field descriptors are built once in the static block, each with an
 * unmodifiable map from MarkerAnnotation.class to its ProtobufTag.
 */
package app.core;

import java.util.Collections;

import java.io.IOException;
import java.util.HashMap;

import app.core.Dz;

public final class EventsDroppedEncoder implements CacheMarker {
    public static final Dz eventsDroppedCountField;
    public static final EventsDroppedEncoder INSTANCE = new EventsDroppedEncoder();
    public static final Dz reasonField;

    static {
        ProtobufTag eventsDroppedTag = new ProtobufTag(1);
        HashMap eventsDroppedProperties = new HashMap();
        eventsDroppedProperties.put(MarkerAnnotation.class, eventsDroppedTag);
        // The properties map is copied into a new HashMap before being wrapped, so later changes
        // to eventsDroppedProperties cannot reach the descriptor.
        eventsDroppedCountField = new Dz("eventsDroppedCount", Collections.unmodifiableMap(new HashMap(eventsDroppedProperties)));
        ProtobufTag reasonTag = new ProtobufTag(3);
        HashMap reasonProperties = new HashMap();
        reasonProperties.put(MarkerAnnotation.class, reasonTag);
        reasonField = new Dz("reason", Collections.unmodifiableMap(new HashMap(reasonProperties)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // These casts throw ClassCastException if a caller passes any other value or context type.
        TimestampedValue event = (TimestampedValue) value;
        ChunkSource encoderContext = (ChunkSource) context;
        // The dropped count is written from the event's timestamp slot and the reason from its
        // payload, in ascending tag order.
        encoderContext.openRange(eventsDroppedCountField, event.timestamp);
        encoderContext.openWithKey(reasonField, event.payload);
    }
}
