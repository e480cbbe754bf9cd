/*
 * Holds one subtitle search result: a file id, language, release, file name, download count and
 * link. equals, hashCode and toString work over all six fields in data-class style.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleHit {
    public final long fileId;
    public final String language;
    public final String release;
    public final String fileName;
    public final int downloads;
    public final String link;

    /**
     * The constructor takes downloads first, unlike the field order, so positional callers must
     * pass the count before fileId.
     */
    public SubtitleHit(int downloads, long fileId, String language, String release, String fileName, String link) {
        this.fileId = fileId;
        this.language = language;
        this.release = release;
        this.fileName = fileName;
        this.downloads = downloads;
        this.link = link;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubtitleHit)) {
            return false;
        }
        SubtitleHit subtitleHit = (SubtitleHit) obj;
        return this.fileId == subtitleHit.fileId && Intrinsics.areEqual(this.language, subtitleHit.language) && Intrinsics.areEqual(this.release, subtitleHit.release) && Intrinsics.areEqual(this.fileName, subtitleHit.fileName) && this.downloads == subtitleHit.downloads && Intrinsics.areEqual(this.link, subtitleHit.link);
    }

    public final int hashCode() {
        long id = this.fileId;
        // Folds fileId's two 32-bit halves into an int, then mixes in the three strings through
        // DataClassSupport.hashWith with multiplier 31. It then adds downloads, multiplies by 31
        // and adds link's hash last.
        return this.link.hashCode() + ((DataClassSupport.hashWith(DataClassSupport.hashWith(DataClassSupport.hashWith(((int) (id ^ (id >>> 32))) * 31, 31, this.language), 31, this.release), 31, this.fileName) + this.downloads) * 31);
    }

    public final String toString() {
        // The text begins with Hit( rather than the class name.
        StringBuilder sb = new StringBuilder("Hit(fileId=");
        sb.append(this.fileId);
        sb.append(", language=");
        sb.append(this.language);
        DataClassSupport.appendPairs(sb, ", release=", this.release, ", fileName=", this.fileName);
        return sb.append(", downloads=").append(this.downloads).append(", link=").append(this.link).append(")").toString();
    }
}
