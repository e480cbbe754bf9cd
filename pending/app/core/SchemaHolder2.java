/*
 * Builds one shared SchemaTemplate at class load from the string and message field types and the
 * ValueMessage default instance.
 */
package app.core;

public abstract class SchemaHolder2 {
    public static final SchemaTemplate DEFAULT_SCHEMA;

    static {
        FieldType byteString = FieldType.STRING;
        FieldType messageSchema = FieldType.MESSAGE;
        ValueMessage messageSetSchema = ValueMessage.getDefaultInstance();
        DEFAULT_SCHEMA = new SchemaTemplate(byteString, messageSchema, messageSetSchema);
    }
}
