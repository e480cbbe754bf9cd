package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;

/**
 * Firebase transport's query of the contexts that have events, as it stood in MiscAdapters: a
 * copy of the library's code that stays out of the build with the other transport copies.
 */
public final class TransportContextQuery implements Transform {
    @Override public Object apply(Object obj) {
        // Only contexts with at least one event are returned; distinct keeps a context with many
        // events from repeating.
        Cursor query = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            ArrayList l = new ArrayList();
            while (query.moveToNext()) {
                TaggedHolder builder = TransportContext.builder();
                builder.setBackendName(query.getString(1));
                builder.tertiary = PriorityMapping.fromValue(query.getInt(2));
                String string = query.getString(3);
                // A null extras column stays null; otherwise it is Base64 decoded with flags 0.
                byte[] decode = string == null ? null : Base64.decode(string, 0);
                builder.secondary = decode;
                l.add(builder.build());
            }
            query.close();
            return l;
        } catch (Throwable th) {
            query.close();
            throw th;
        }
    }

}
