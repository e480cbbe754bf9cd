package app.core;

/**
 * Kinds of token that {@link JsonReader2#peek()} reports; adapters switch on their order.
 */
public enum JsonToken2 {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT
}
