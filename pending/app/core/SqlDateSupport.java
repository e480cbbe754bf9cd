package app.core;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlDateSupport {
    public static final boolean sqlTypesAvailable;
    public static TypeAdapterFactory dateAdapter;
    public static TypeAdapterFactory timestampAdapter;
    public static TypeAdapterFactory sqlValueAdapter;

    static {
        // The probe runs once at class load. If java.sql is missing, all three adapters stay null,
        // so callers must check sqlTypesAvailable first.
        boolean available;
        try {
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        sqlTypesAvailable = available;
        if (available) {
            new SqlTypeRegistration(0, Date.class);
            new SqlTypeRegistration(1, Timestamp.class);
            dateAdapter = SqlDateAdapter.FACTORY;
            timestampAdapter = TimeTypeAdapter.FACTORY;
            sqlValueAdapter = SqlValueAdapters.FACTORY;
        } else {
            dateAdapter = null;
            timestampAdapter = null;
            sqlValueAdapter = null;
        }
    }
}
