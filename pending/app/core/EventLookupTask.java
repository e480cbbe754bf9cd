/*
 * Runs one of two event-store lookups, chosen by kind, when called as a DatabaseTask, and returns
 * either a Boolean or an Iterable.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventLookupTask implements DatabaseTask {
    public final EventStore source;
    public final int kind;
    public final EventContext key;

    public EventLookupTask(EventStore eventStore, EventContext eventContext, int kind) {
        this.kind = kind;
        this.source = eventStore;
        this.key = eventContext;
    }

    @Override
    public final Object call() {
        // Kind 0 answers whether any event row exists for the context. Every other kind returns
        // the store's query result for the context.
        switch (this.kind) {
            case 0: {
                EventContext eventContext = this.key;
                SqliteEventStore sqliteEventStore = (SqliteEventStore) this.source.sqlite;
                SQLiteDatabase sQLiteDatabase = sqliteEventStore.openDatabase();
                // The context-id lookup and the existence check share one transaction. The finally
                // block always ends it, even when a query throws, and it commits only if
                // setTransactionSuccessful was reached.
                sQLiteDatabase.beginTransaction();
                Boolean result;
                try {
                    Long contextId = SqliteEventStore.lookupContextId(sQLiteDatabase, eventContext);
                    // A context with no stored id can have no events, so the answer is false and
                    // the events table is never queried.
                    if (contextId == null) {
                        result = Boolean.FALSE;
                    } else {
                        Cursor rawQuery = sqliteEventStore.openDatabase().rawQuery(
                                "SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            // LIMIT 1 returns at most one row, so moveToNext is true exactly when
                            // at least one event matches the context id.
                            result = rawQuery.moveToNext();
                        } finally {
                            rawQuery.close();
                        }
                    }
                    sQLiteDatabase.setTransactionSuccessful();
                } finally {
                    sQLiteDatabase.endTransaction();
                }
                return result;
            }
            default:
                EventStore eventStore = this.source;
                EventContext context = this.key;
                SqliteEventStore sqliteEventStore2 = (SqliteEventStore) eventStore.sqlite;
                sqliteEventStore2.getClass();
                // Delegates to the store's query helper with a step built around this context, and
                // casts the result to Iterable.
                return (Iterable) sqliteEventStore2.query(new TransportEventStoreStep(19, sqliteEventStore2, context));
        }
    }
}
