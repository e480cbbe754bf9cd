/*
 * Holds a string as a TEXT value; the byte-array constructor passes type and data to the base,
 * leaving value null.
 */
package app.core;

public final class TextValue extends BaseValue {
    public String value;

    public TextValue(String value) {
        super(ValueType.TEXT);
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    public TextValue(ValueType valueType, byte[] data) {
        super(valueType, data);
    }
}
