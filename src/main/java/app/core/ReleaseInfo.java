/*
 * Holds a release's name, year, title and optional major and minor numbers together with the
 * SubtitleHit it came from. Only year is checked, and a null year throws; the other values may be
 * null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ReleaseInfo {
     public final String name;
     public final String year;
     public final String title;
     public final Integer major;
     public final Integer minor;
     public final SubtitleHit source;
    public ReleaseInfo(SubtitleHit source, String name, String year, String title, Integer major, Integer minor) {
        Intrinsics.checkNotNullParameter(year, "year");
        this.source = source;
        this.name = name;
        this.year = year;
        this.title = title;
        this.major = major;
        this.minor = minor;
    }
}
