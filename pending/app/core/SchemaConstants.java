/*
 * Holds one shared map entry schema whose key and value are both strings, with an empty default.
 */
package app.core;

public abstract class SchemaConstants {
    public static final MapEntrySchema STRING_SCHEMA;

    static {
        ValueKind kind = ValueKind.STRING;
        STRING_SCHEMA = new MapEntrySchema(kind, kind, "");
    }
}
