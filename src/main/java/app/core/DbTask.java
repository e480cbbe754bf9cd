package app.core;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Database steps run in a transaction. Kind 10 writes the group names read from a batch of a
 * source's channel rows (pairs of ordinal and group) into the rows' group_name column; a row
 * without a group gets "".
 */
public final class DbTask implements Converter {
    public final int kind;
    public final List batch;
    public final SQLiteDatabase db;
    public final String sourceId;

    public DbTask(int kind, List batch, SQLiteDatabase db, String sourceId) {
        this.kind = kind;
        this.batch = batch;
        this.db = db;
        this.sourceId = sourceId;
    }

    @Override
    public final Object convert(Object transaction) {
        for (Object item : batch) {
            Pair row = (Pair) item;
            String group = (String) row.getSecond();
            db.execSQL("UPDATE source_channels SET group_name=? WHERE source_id=? AND ordinal=?",
                    new Object[]{group == null ? "" : group, sourceId, row.getFirst()});
        }
        return Unit.INSTANCE;
    }
}
