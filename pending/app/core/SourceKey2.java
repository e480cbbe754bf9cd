/*
 * Immutable key made of a non-empty name, two non-null formats and two offsets, compared and
 * hashed by all five fields.
 */
package app.core;

import android.text.TextUtils;
import com.google.common.base.Preconditions;

public final class SourceKey2 {
    public final String name;
    public final Format primary;
    public final Format secondary;
    public final int startOffset;
    public final int endOffset;

    public SourceKey2(String str, Format format, Format format2, int i, int i2) {
        // At least one offset must be zero: (0, 5) passes, while (3, 5) throws
        // IllegalArgumentException.
        boolean z = true;
        if (i != 0 && i2 != 0) {
            z = false;
        }
        Preconditions.checkArgument(z);
        Preconditions.checkArgument(!TextUtils.isEmpty(str));
        this.name = str;
        // getClass() throws NullPointerException on a null format, so both formats must be
        // non-null.
        format.getClass();
        this.primary = format;
        format2.getClass();
        this.secondary = format2;
        this.startOffset = i;
        this.endOffset = i2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SourceKey2.class != obj.getClass()) {
            return false;
        }
        SourceKey2 sourceKey2 = (SourceKey2) obj;
        return this.startOffset == sourceKey2.startOffset && this.endOffset == sourceKey2.endOffset && this.name.equals(sourceKey2.name) && this.primary.equals(sourceKey2.primary) && this.secondary.equals(sourceKey2.secondary);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the offsets, the name and both formats with multiplier 31 from seed 527. These are
        // the same fields equals compares, so equal keys get equal hashes.
        return this.secondary.hashCode() + ((this.primary.hashCode() + StringBuilders.addHash((((527 + this.startOffset) * 31) + this.endOffset) * 31, 31, this.name)) * 31);
    }
}
