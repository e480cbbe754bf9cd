/*
 * Holds a text field that is read from and written to a ZeroWriter as UTF-16.
 */
package app.core;

import java.nio.charset.StandardCharsets;

public final class StringField extends BaseField
{
    public String value;
    
    public StringField(final FieldContext fieldContext) {
        super(fieldContext);
    }
    
    @Override
    public final void read(final app.core.ZeroWriter zeroWriter) throws app.core.ContentException {
        this.value = zeroWriter.read(StandardCharsets.UTF_16);
    }
    
    @Override
    public final int write(final app.core.ZeroWriter zeroWriter) {
        zeroWriter.write(this.value, StandardCharsets.UTF_16);
        // Reports the bytes written as two per char plus two, so "ab" gives 6.
        return this.value.length() * 2 + 2;
    }
}
