package app.core;

/**
 * One property of a ToolSchema: its rule and whether the property must be present.
 */
public final class SchemaProperty {
    public final ValidatorBase schema;
    /** The same rule, under the name some readers use. */
    public final ValidatorBase holder;
    public final boolean required;

    public SchemaProperty(ValidatorBase schema, boolean required) {
        this.schema = schema;
        this.holder = schema;
        this.required = required;
    }
}
