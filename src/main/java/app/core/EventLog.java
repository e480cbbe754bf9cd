/*
 * Keeps a bounded, thread-safe log of typed JSON events for clients that resume by id, where every
 * id has the form generation:sequence. append validates an event, gives it the next sequence,
 * stores it in a 128-entry ring and records it as the latest entry of its type. eventsSince
 * replays the entries after a given id, or falls back to snapshot when that id cannot be resumed.
 * All three methods synchronize on lock, and append notifies it after each stored entry.
 */
package app.core;

import java.util.function.Supplier;
import kotlin.Pair;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.core.JsonElement;
import app.core.JsonObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

public final class EventLog {
    /**
     * Accepts lowercase words joined by hyphens, in segments split by '.' or '_', such as
     * player.state-changed. Uppercase letters, digits and leading or trailing separators fail.
     */
    public static final Regex NAME_PATTERN = new Regex("[a-z]+(?:-[a-z]+)*(?:[._][a-z]+(?:-[a-z]+)*)*");
    public final StateSource clock;
    public final Supplier currentTime;
    public final ObjectDeque eventLog = new ObjectDeque();
    /**
     * Set once per instance from a new UUID, so an id issued by another instance never matches and
     * always gets a snapshot.
     */
    public final String generation;
    public final LinkedHashMap latestByType = new LinkedHashMap();
    public final Object lock = new Object();
    public long sequence;

    public EventLog(StateSource clock) {
        this.clock = clock;
        this.currentTime = TimeProviders.CURRENT_TIME_MS;
        this.generation = CoreUtils.newUuidString("toString(...)");
    }

    // Returns the buffered events newer than lastId, or a single snapshot when lastId is unknown or too old.
    public final List eventsSince(String lastId) {
        synchronized (this.lock) {
            // The part after ':' is the sequence. An id with no colon or a non-numeric tail yields
            // null here and leads to a snapshot.
            Long lastSequence = lastId != null ? StringsKt.toLongOrNull(StringsKt.substringAfter(lastId, ':', lastId)) : null;
            if (Intrinsics.areEqual(lastId != null ? StringsKt.substringBefore(lastId, ':', lastId) : null, this.generation) && lastSequence != null && lastSequence.longValue() <= this.sequence) {
                long nextSequence;
                JsonObject first = (JsonObject) (this.eventLog.isEmpty() ? null : this.eventLog.elements[this.eventLog.head]);
                if (first != null) {
                    JsonElement firstSequence = first.get("sequence");
                    if (firstSequence != null) {
                        nextSequence = firstSequence.getAsLong();
                    } else {
                        nextSequence = this.sequence;
                    }
                } else {
                    nextSequence = this.sequence;
                }
                // Example: after 132 events the ring holds 5..132, so oldestResumable is 4. A
                // client at 4 gets 5..132; a client at 3 missed event 4 and gets a snapshot. With
                // an empty ring the bound is sequence - 1.
                long oldestResumable = nextSequence - 1;
                long since = lastSequence.longValue();
                if (since < oldestResumable) {
                    return CollectionsKt.listOf(snapshot());
                }
                Iterable events = this.eventLog;
                ArrayList newer = new ArrayList();
                for (Object element : events) {
                    if (((JsonObject) element).get("sequence").getAsLong() > lastSequence.longValue()) {
                        newer.add(element);
                    }
                }
                // Returns the deepCopy of each match instead of the buffered entry itself.
                ArrayList copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(newer, 10));
                int size = newer.size();
                for (int i = 0; i < size; i++) {
                    copies.add(((JsonObject) newer.get(i)).deepCopy());
                }
                return copies;
            }
            return CollectionsKt.listOf(snapshot());
        }
    }

    public final void append(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
        synchronized (this.lock) {
            String type = event.type;
            // The type must match NAME_PATTERN and be at most 80 characters; otherwise this throws
            // IllegalArgumentException and nothing is stored.
            if (!NAME_PATTERN.matches(type) || type.length() > 80) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            } else {
                JsonElement data = new Codec().toTree(event.data).getAsJsonObject();
                // A distinct event is dropped when its data equals the latest one of the same type.
                if (event.distinct) {
                    JsonObject previous = (JsonObject) this.latestByType.get(type);
                    if (Intrinsics.areEqual(previous != null ? previous.get("data") : null, data)) {
                        return;
                    }
                }
                // Serialized data may be at most 8192 characters. The distinct check above runs
                // first, so a repeated duplicate returns before this limit is tested.
                if (data.toString().length() > 8192) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                } else {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("version", 1);
                    entry.addProperty("generation", this.generation);
                    // Incremented before use, so the first event gets sequence 1 and the id
                    // generation:1.
                    this.sequence++;
                    entry.addProperty("sequence", this.sequence);
                    entry.addProperty("id", this.generation + ':' + this.sequence);
                    entry.addProperty("type", type);
                    entry.addProperty("timeMs", (Number) this.currentTime.get());
                    entry.add("data", data);
                    // Drops the oldest entry once 128 are buffered, so eventsSince can only resume
                    // within the latest 128.
                    if (this.eventLog.size >= 128) {
                        this.eventLog.removeFirst();
                    }
                    this.eventLog.addLast(entry);
                    this.latestByType.put(type, entry);
                    // Past 32 types, the first key in insertion order is evicted. Putting an
                    // existing type again does not move its key, so the evicted type is the one
                    // first recorded longest ago, not the one least recently updated.
                    if (this.latestByType.size() > 32) {
                        LinkedHashMap linkedHashMap = this.latestByType;
                        Set keySet = linkedHashMap.keySet();
                        Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
                        Object first = CollectionsKt.first(keySet);
                        linkedHashMap.remove(first);
                    }
                    // Wakes threads waiting on lock so they can read the new entry.
                    this.lock.notifyAll();
                }
            }
        }
    }

    /**
     * The snapshot carries the current sequence and id, so a client resuming from it through
     * eventsSince gets only later events. Its data holds the value from clock, each type's latest
     * entry and resyncRequired set to true.
     */
    public final JsonObject snapshot() {
        JsonObject json;
        synchronized (this.lock) {
            JsonObject snapshot = new JsonObject();
            snapshot.addProperty("version", 1);
            snapshot.addProperty("generation", this.generation);
            snapshot.addProperty("sequence", this.sequence);
            snapshot.addProperty("id", this.generation + ':' + this.sequence);
            snapshot.addProperty("type", "snapshot");
            snapshot.addProperty("timeMs", (Number) this.currentTime.get());
            Codec codec = new Codec();
            Pair[] entries = new Pair[3];
            entries[0] = new Pair("accessibility", this.clock.get());
            Collection values = this.latestByType.values();
            Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
            entries[1] = new Pair("latest", CollectionsKt.toList(values));
            entries[2] = new Pair("resyncRequired", Boolean.TRUE);
            snapshot.add("data", codec.toTree(MapsKt.mapOf(entries)));
            json = snapshot;
        }
        return json;
    }
}
