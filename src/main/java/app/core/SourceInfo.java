/*
 * A value object naming a source by id and display name, with an integer count. A null id or name
 * is rejected at construction, and equality compares all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SourceInfo {
    public final String id;
    public final String name;
    public final int count;

    public SourceInfo(String id, String name, int count) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof SourceInfo)) {
            return false;
        } else {
            SourceInfo other = (SourceInfo)obj;
            if (!Intrinsics.areEqual(this.id, other.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, other.name)) {
                return false;
            } else {
                return this.count == other.count;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash starts from 31 times the id's hash, folds in the name through the shared
        // helper, and adds the count last.
        return StringBuilders.combineHash(this.id.hashCode() * 31, 31, this.name) + this.count;
    }

    @Override
    public final String toString() {
        // The printed form begins with Source rather than the class name.
        return "Source(id=" + this.id + ", name=" + this.name + ", count=" + this.count + ")";
    }
}
