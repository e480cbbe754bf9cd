package app.core;

import android.database.Cursor;
import kotlin.jvm.functions.Function1;

/**
 * Reads the sealed "entry" column (column 1, after the rowid) of a backup query as a catalogue
 * entry: kind 0 for the series table, kind 1 for the watchlist.
 */
public final class RowMapper implements Function1 {
    public final DatabaseRecordReader reader;
    public final int kind;

    public RowMapper(DatabaseRecordReader reader, int kind) {
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object row) {
        Cursor cursor = (Cursor) row;
        String json = reader.codec.decryptToString(cursor.getBlob(1));
        return reader.gson.fromJson(json, CatalogItem.class);
    }
}
