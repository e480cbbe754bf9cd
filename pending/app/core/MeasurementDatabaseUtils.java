package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Google measurement's database helpers (owner-only file permissions, and a table created or
 * checked for its columns), as they stood in MediaUtils: a copy of the library's code that stays
 * out of the build with the other measurement copies.
 */
public final class MeasurementDatabaseUtils {
    /**
     * The order matters. Read and write are first cleared for everyone and then granted to the
     * owner only, leaving the file owner-only. Failures are only logged; nothing throws.
     */
    public static void restrictDatabaseFile(MeasurementLogger monitor, SQLiteDatabase db) {
        if (monitor == null) {
            throw new IllegalArgumentException("Monitor must not be null");
        }
        ErrorReporter logger = monitor.logger;
        File dbFile = new File(db.getPath());
        if (!dbFile.setReadable(false, false)) {
            logger.warning("Failed to turn off database read permission");
        }
        if (!dbFile.setWritable(false, false)) {
            logger.warning("Failed to turn off database write permission");
        }
        if (!dbFile.setReadable(true, true)) {
            logger.warning("Failed to turn on database read permission for owner");
        }
        if (!dbFile.setWritable(true, true)) {
            logger.warning("Failed to turn on database write permission for owner");
        }
    }

    /**
     * A failed lookup of the table counts as absent, so CREATE is then attempted. Any
     * SQLiteException during the column check is reported and rethrown.
     */
    public static void verifyTable(MeasurementLogger monitor, SQLiteDatabase db, String table, String sql, String columnsList, String[] addColumns) {
        if (monitor == null) {
            throw new IllegalArgumentException("Monitor must not be null");
        }
        Cursor cursor = null;
        boolean exists = false;
        try {
            cursor = db.query("SQLITE_MASTER", new String[]{"name"}, "name=?", new String[]{table}, null, null, null);
            exists = cursor.moveToFirst();
        } catch (SQLiteException e) {
            monitor.logger.error("Error querying for table", table, e);
        } finally {
            if (cursor != null) cursor.close();
        }
        if (!exists) {
            db.execSQL(sql);
        }
        try {
            Set<String> columnsToRemain = new HashSet<>();
            // LIMIT 0 returns the column names without reading any rows.
            Cursor pragmaCursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            try {
                Collections.addAll(columnsToRemain, pragmaCursor.getColumnNames());
            } finally {
                pragmaCursor.close();
            }

            // The names are split on commas without trimming, so " name" would not match. A name
            // listed twice fails the second time, because the first match removed it.
            String[] columnNames = columnsList.split(",");
            int length = columnNames.length;
            int i = 0;
            while (i < length) {
                String columnName = columnNames[i];
                if (columnsToRemain.remove(columnName)) {
                    i++;
                    continue;
                }
                throw new SQLiteException("Table " + table + " is missing required column: " + columnName);
            }
            if (addColumns != null) {
                // addColumns holds pairs of column name and the SQL that adds it. An odd length
                // throws on the missing statement.
                for (int j = 0; j < addColumns.length; j += 2) {
                    if (columnsToRemain.remove(addColumns[j])) {
                        continue;
                    }
                    db.execSQL(addColumns[j + 1]);
                }
            }
            // Extra columns are logged, not removed.
            if (!columnsToRemain.isEmpty()) {
                monitor.logger.error("Table has extra columns. table, columns", table, TextUtils.join(", ", columnsToRemain));
            }
        } catch (SQLiteException e2) {
            monitor.errorTracker.report(table, "Failed to verify columns on table that was just created");
            throw e2;
        }
    }
}
