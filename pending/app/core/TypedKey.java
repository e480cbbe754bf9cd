/*
 * A serializable key holding a value, its class, a tag, a label, a numeric code, and flags packed
 * into a partial bit and a version. Two keys are equal only when all seven of these fields match.
 * hashCode mixes the same fields, so equal keys hash alike. getCount returns the code, and
 * toString hands the key to LambdaStringRenderer.
 */
package app.core;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public abstract class TypedKey implements Cursor0, Serializable {
    public final int code;
    public final String label;
    public final boolean partial;
    public final String tag;
    public final Class type;
    public final Object value;
    public final int version;

    public TypedKey(int code, Object value, Class type, String tag, String label, int flags) {
        this.value = value;
        this.type = type;
        this.tag = tag;
        this.label = label;
        // The low bit of flags sets partial.
        this.partial = (flags & 1) == 1;
        this.code = code;
        // The remaining bits of flags give the version. Flags 5 and 4 both give version 2.
        this.version = flags >> 1;
    }

    @Override // app.core.Cursor0
    public final int getCount() {
        return this.code;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TypedKey) {
                TypedKey that = (TypedKey) other;
                // The value may be null and is compared with areEqual, but type, tag and label are
                // dereferenced directly and so must be non-null.
                return this.partial == that.partial && this.code == that.code && this.version == that.version && Intrinsics.areEqual(this.value, that.value) && this.type.equals(that.type) && this.tag.equals(that.tag) && this.label.equals(that.label);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int v;
        Object obj = this.value;
        if (obj != null) {
            v = obj.hashCode();
        } else {
            v = 0;
        }
        // A null value adds 0, so keys differing only in a null value versus a value whose hash is
        // 0 start the mix equally.
        v = v * 31;
        // 1231 and 1237 are the hashes Boolean uses for true and false, so partial changes the
        // result.
        return ((StringBuilders.mix(StringBuilders.mix((this.type.hashCode() + v) * 31, 31, this.tag), 31, this.label) + (this.partial ? 1231 : 1237)) * 31 + this.code) * 31 + this.version;
    }

    @Override
    public final String toString() {
        ReflectionFactoryHolder.factory.getClass();
        return LambdaStringRenderer.render(this);
    }
}
