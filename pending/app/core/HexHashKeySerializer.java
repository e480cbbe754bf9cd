/*
 * Serializes a value by giving its hashCode to the visitor in hex form, with the options held in b
 * cast to mZ0.
 */
package app.core;

import app.core.Uv;
import app.core.lZ0;
import app.core.mZ0;
import app.core.yk;

public final class HexHashKeySerializer extends yk {
    @Override
    public final void D(Uv visitor, Object value) {
        // A null value throws NullPointerException at hashCode.
        visitor.f(value.hashCode(), lZ0.HEX, (mZ0) this.b);
    }

    public HexHashKeySerializer(mZ0 options, int index) {
        super(options, index);
    }
}
