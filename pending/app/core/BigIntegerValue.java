/*
 * Asn1Value that carries a BigInteger; getValue returns the public value field, which stays null
 * until something assigns it.
 */
package app.core;

import java.math.BigInteger;

public final class BigIntegerValue
extends Asn1Value {
    public BigInteger value;

    public BigIntegerValue(Container dataView, byte[] bytes) {
        super(dataView, bytes);
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
