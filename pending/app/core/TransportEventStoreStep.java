package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Firebase datatransport's event store steps (loading a batch of events with their metadata,
 * deleting events by id, recording dropped events), as they stood in TaskRouter: a copy of the
 * library's code that stays out of the build with the other Firebase copies.
 */
public final class TransportEventStoreStep implements Transform {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public TransportEventStoreStep(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public Object runCritical() {
        switch (type) {
            case 23 -> {                          // delete events by list of ids
                EventStore store = (EventStore) arg1;
                Iterable ids = (Iterable) arg2;

                SqlEventStore eventStore = (SqlEventStore) store.store;
                // Throws NullPointerException on a null store before any SQL is built.
                eventStore.getClass();

                // An empty id list runs no statement at all.
                if (ids.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in " + SqlEventStore.toInClause(ids);
                    eventStore.getDatabase().compileStatement(statement).execute();
                }

                return null;
            }
            default -> {                          // record invalid-payload drops per key
                EventStore store = (EventStore) arg1;
                HashMap counts = (HashMap) arg2;

                Iterator iterator = counts.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    EventStoreHandle originalStore = store.handle;
                    // The Integer count is widened to long for recordDropped.
                    long l = ((Integer) entry.getValue()).intValue();
                    String key = (String) entry.getKey();
                    ((SqlEventStore) originalStore).recordDropped(l, Reason.INVALID_PAYLOD, key);
                }

                return null;
            }
        }
    }

    // Loads events for the context, tops up the batch from the other priorities and attaches their metadata.
    @Override
    public Object apply(Object obj) {
        SqlEventStore store = (SqlEventStore) arg1;
        EventContext context = (EventContext) arg2;
        SQLiteDatabase db = (SQLiteDatabase) obj;

        StoreLimits config = store.config;
        int batchSize = config.loadBatchSize;

        // The base priority gets the full batch first; other priorities only fill whatever room is
        // left.
        ArrayList<StoredEvent> events = (ArrayList<StoredEvent>) store.loadEvents(db, context, batchSize);

        for (EventPriority priority : EventPriority.values()) {
            if (priority == context.priority) continue; // skip the base priority — already loaded above
            // For example, a batch size of 100 with 70 loaded asks the next priority for 30; the
            // loop stops once the batch is full.
            int remaining = config.loadBatchSize - events.size();
            if (remaining <= 0) break;
            TaggedHolder builder = EventContext.builder();
            builder.setBackendName(context.name);
            // Fails before assigning, so a null priority never reaches the builder.
            if (priority == null) throw new NullPointerException("Null priority");
            builder.tertiary = priority;
            builder.secondary = context.extras;
            events.addAll(store.loadEvents(db, builder.build(), remaining));
        }

        // load metadata rows for all collected events in one query: eventId -> set of MetadataEntry
        HashMap<Long, Set<MetadataEntry>> metadataByEvent = new HashMap<>();
        StringBuilder where = new StringBuilder("event_id IN (");
        for (int i = 0, n = events.size(); i < n; i++) {
            where.append(events.get(i).id);
            // No comma after the last id, so ids 5 and 9 give "event_id IN (5,9)".
            if (i < events.size() - 1) where.append(',');
        }
        where.append(')');
        Cursor cursor = db.query("event_metadata",
                new String[]{"event_id", "name", "value"},
                where.toString(), null, null, null, null);
        // The cursor is closed even when reading a row throws.
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set<MetadataEntry> set = metadataByEvent.get(eventId);
                // One set per event id, created on the first row for that id.
                if (set == null) {
                    set = new HashSet<>();
                    metadataByEvent.put(eventId, set);
                }
                set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }

        // attach metadata to the matching events
        for (ListIterator<StoredEvent> it = events.listIterator(); it.hasNext(); ) {
            StoredEvent pe = it.next();
            long eventId = pe.id;
            // Events without metadata rows stay as loaded.
            if (!metadataByEvent.containsKey(eventId)) continue;
            EventRecordBuilder request = pe.event.toBuilder();
            Set<MetadataEntry> entries = metadataByEvent.get(eventId);
            for (MetadataEntry entry : entries) {
                request.addMetadata(entry.key, entry.value);
            }
            // Replaces the element in place, so order, id and context are kept and only the event
            // gains metadata.
            it.set(new StoredEvent(eventId, pe.eventContext, request.build()));
        }

        return events;
    }
}
