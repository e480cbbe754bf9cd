package app.core;

import android.database.Cursor;

/**
 * Writes one table of the library database into a one-file backup section: the columns asked for,
 * read in pages of 80 rows by rowid, each row turned into its record by rowMapper (the columns
 * start at index 1, after the rowid) and written as JSON. More rows than the limit abort the backup
 * with backup_too_large.
 */
public final class TableDumpTask implements ResultTask {
    public final EventBus exporter;
    public final String columns;
    public final String table;
    public final int limit;
    public final Converter rowMapper;
    public final JsonWriter writer;

    public TableDumpTask(EventBus exporter, String columns, String table, int limit, Converter rowMapper, JsonWriter writer) {
        this.exporter = exporter;
        this.columns = columns;
        this.table = table;
        this.limit = limit;
        this.rowMapper = rowMapper;
        this.writer = writer;
    }

    @Override
    public final Object call() {
        Codec gson = (Codec) this.exporter.registry;
        long lastRowId = Long.MIN_VALUE;
        int total = 0;
        int page;
        do {
            page = 0;
            try (Cursor cursor = ((LibraryDatabase) this.exporter.target).getReadableDatabase().rawQuery(
                    "SELECT rowid," + this.columns + " FROM " + this.table + " WHERE rowid>? ORDER BY rowid LIMIT 80",
                    new String[]{String.valueOf(lastRowId)})) {
                while (cursor.moveToNext()) {
                    if (++total > this.limit) {
                        throw new IllegalArgumentException("backup_too_large");
                    }
                    lastRowId = cursor.getLong(0);
                    Object row = this.rowMapper.convert(cursor);
                    gson.toJson(row, row.getClass(), this.writer);
                    page++;
                }
            }
        } while (page >= 80);
        return kotlin.Unit.INSTANCE;
    }
}
