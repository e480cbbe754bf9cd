/*
 * Holds a required non-null name and a byte array, which is stored as passed, without copying.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class NamedBytes3 extends BaseEntry {
    public final String name;
    public final byte[] data;

    public NamedBytes3(String str, byte[] bArr) {
        super();
        Intrinsics.checkNotNullParameter(str, "name");
        this.name = str;
        this.data = bArr;
    }
}
