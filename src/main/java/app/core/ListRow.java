/*
 * Immutable row of title, detail, choice and open action; equals, hashCode and toString cover all
 * four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ListRow {
    public final String detail;
    public final MultiviewChoice choice;
    public final String title;
    public final ResultTask open;

    public ListRow(String title, String detail, MultiviewChoice choice, ResultTask open, int mask) {
        // mask bits substitute defaults before validation: 2 gives an empty detail, 4 a null
        // choice and 8 a null open action. For example, mask 6 keeps only title and open.
        detail = (mask & 2) != 0 ? "" : detail;
        choice = (mask & 4) != 0 ? null : choice;
        open = (mask & 8) != 0 ? null : open;

        // The checks run after masking, so a null detail passes when bit 2 is set; title and
        // detail are non-null afterwards.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(detail, "detail");
        this.title = title;
        this.detail = detail;
        this.choice = choice;
        this.open = open;
    }

    @Override
    public final int hashCode() {
        int result = this.title.hashCode();
        int result2 = StringBuilders.combineHash(result * 31, 31, this.detail);
        // choice and open add 0 when null, consistent with equals treating two nulls as equal.
        int result3 = ((this.choice == null ? 0 : this.choice.hashCode()) + result2) * 31;
        return result3 + (this.open != null ? this.open.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListRow)) {
            return false;
        }
        ListRow other = (ListRow) obj;
        return Intrinsics.areEqual(this.title, other.title)
                && Intrinsics.areEqual(this.detail, other.detail)
                && Intrinsics.areEqual(this.choice, other.choice)
                && Intrinsics.areEqual(this.open, other.open);
    }

    @Override
    public final String toString() {
        return "Row(title=" + this.title + ", detail=" + this.detail + ", choice=" + this.choice + ", open=" + this.open + ")";
    }
}
