/*
 * Immutable entry pairing a key and a title with a leading flag and a page, compared field by
 * field like a Kotlin data class.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ManagementEntry {
    public final String key;
    public final String title;
    public final boolean leading;
    public final ResultTask page;

    /**
     * Only key is null-checked, but equals and hashCode call methods on title and page, so those
     * must be non-null too.
     */
    public ManagementEntry(String key, String title, boolean leading, ResultTask page) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.title = title;
        this.leading = leading;
        this.page = page;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ManagementEntry)) {
            return false;
        }
        ManagementEntry entry = (ManagementEntry) obj;
        if (Intrinsics.areEqual(this.key, entry.key)
                && this.title.equals(entry.title)
                && this.leading == entry.leading
                && this.page.equals(entry.page)) {
            return true;
        }

        return false;
    }

    public final int hashCode() {
        // Folds key and title through hashWith, adds 1231 or 1237 for true or false as
        // Boolean.hashCode does, multiplies by 31 and adds the page hash.
        int hashCode =
                (ChannelKeys.hashWith(this.key.hashCode() * 31, 31, this.title)
                        + (this.leading ? 1231 : 1237))
                        * 31;
        return this.page.hashCode() + hashCode;
    }

    public final String toString() {
        return BuilderHelpers.builderOf("Management(key=", this.key, ", title=", this.title, ", leading=")
                .append(this.leading)
                .append(", page=")
                .append(this.page)
                .append(")")
                .toString();
    }
}
