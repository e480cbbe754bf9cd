/*
 * Holds a payload and a long and plays two unrelated roles, depending on which constructor built
 * it. As a SQL function, apply upserts the next request time for a transport context into the
 * transport_contexts table. As a Transform, transform replaces a controller's media items with the
 * single media item payload.
 */
package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class TransportContextWriter implements SqlFunction, Transform {
    /**
     * Either a transport context or a media item; each method casts it to its own type, so it must
     * be called on an instance built by the matching constructor.
     */
    public final Object payload;
    public final long nextRequestMs;

    public TransportContextWriter(long j, p9 transportContext) {
        this.nextRequestMs = j;
        this.payload = transportContext;
    }

    @Override
    public Object apply(Object obj) {
        p9 transportContext = (p9) this.payload;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(this.nextRequestMs));
        String str = transportContext.a;
        DeliveryPriority priority = transportContext.c;
        String[] strArr = {str, String.valueOf(ec0.a(priority))};
        // Update first; when no row matches the backend name and priority, the key columns are
        // added to the same values and a new row is inserted.
        if (sQLiteDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", strArr) < 1) {
            contentValues.put("backend_name", transportContext.a);
            contentValues.put("priority", Integer.valueOf(ec0.a(priority)));
            sQLiteDatabase.insert("transport_contexts", null, contentValues);
        }
        return null;
    }

    @Override
    public Object transform(ControllerSession session, ZX controller, int i) {
        // Passes the item as a one-element list, with index 0 and the stored long.
        return session.setMediaItems(controller, ImmutableList.q((SW) this.payload), 0, this.nextRequestMs);
    }

    public TransportContextWriter(SW mediaItem, long j) {
        this.payload = mediaItem;
        this.nextRequestMs = j;
    }
}
