/*
 * Value type for a named rendition with an optional line and url; equality and the hash cover all
 * three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Rendition {
    public final String line;
    public final String name;
    public final String url;

    public Rendition(String line, String url, String name) {
        // Only name is checked for null; line and url may be null, and a null compares equal to a
        // null.
        Intrinsics.checkNotNullParameter(name, "name");
        this.line = line;
        this.url = url;
        this.name = name;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rendition)) {
            return false;
        }
        Rendition rendition = (Rendition) obj;
        if (!Intrinsics.areEqual(this.line, rendition.line)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, rendition.url) && Intrinsics.areEqual(this.name, rendition.name);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A null url or a null line contributes 0.
        int hashCode = (this.line == null ? 0 : this.line.hashCode()) * 31;
        String str = this.url;
        // Combines as (lineHash*31 + urlHash)*31 + nameHash, so equal renditions hash equally.
        return this.name.hashCode() + ((hashCode + (str == null ? 0 : str.hashCode())) * 31);
    }

    public final String toString() {
        // Renders as Rendition(line=..., url=..., name=...).
        return ChannelKeys.finishWith(CommonUtils.buildLabel("Rendition(line=", this.line, ", url=", this.url, ", name="), this.name, ")");
    }
}
