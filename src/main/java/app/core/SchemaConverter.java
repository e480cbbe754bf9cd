package app.core;

/**
 * The description source ToolSchema uses when its caller gives none: no property gets a
 * description.
 */
public final class SchemaConverter implements Converter {
    public static final SchemaConverter INSTANCE = new SchemaConverter();

    private SchemaConverter() {
    }

    @Override
    public final Object convert(Object key) {
        return null;
    }
}
