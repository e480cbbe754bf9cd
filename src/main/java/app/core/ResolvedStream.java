/*
 * An immutable description of a stream ready to play: URL, headers, live flag, parts, subtitles,
 * panel proxy, session, and DRM and cached flags. The masked constructor and copy use bit flags to
 * choose, per field, between a passed value and a default or kept one. equals and hashCode cover
 * all nine fields, while toString shows only the live flag.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResolvedStream {
    public final String url;
    public final Map headers;
    public final boolean live;
    public final List parts;
    public final List subtitles;
    public final String panelProxy;
    public final String session;
    public final boolean drm;
    public final boolean cached;

    public ResolvedStream(String str, Map map, boolean z, List list, List list2, String str2, String str3, boolean z2, boolean z3) {
        this.url = str;
        this.headers = map;
        this.live = z;
        this.parts = list;
        this.subtitles = list2;
        this.panelProxy = str2;
        this.session = str3;
        this.drm = z2;
        this.cached = z3;
    }

    /**
     * A set bit in i means use the default: 2 empty headers, 4 live true, 16 empty subtitles (list
     * fills subtitles), 64 empty session, 128 drm false, 256 cached true. parts is always empty
     * and panelProxy always "". Example: i = 130 (2 | 128) gives empty headers and drm false, with
     * the other arguments used as passed.
     */
    public ResolvedStream(String str, Map map, boolean z, List list, String str3, boolean z2, boolean z3, int i) {
        this(str, (i & 2) != 0 ? MapsKt.emptyMap() : map, (i & 4) != 0 ? true : z, EmptyList.INSTANCE, (i & 16) != 0 ? EmptyList.INSTANCE : list, "", (i & 64) != 0 ? "" : str3, (i & 128) != 0 ? false : z2, (i & 256) != 0 ? true : z3);
    }

    /**
     * A set bit in i keeps the stream's own value: 2 headers, 8 parts, 16 subtitles (arrayList is
     * then ignored), 32 panelProxy. url, live, session, drm and cached are always copied. Example:
     * i = 42 (2 | 8 | 32) replaces only the subtitles, with arrayList.
     */
    public static ResolvedStream copy(ResolvedStream stream, Map headers, List list, ArrayList arrayList, String str, int i) {
        String str2 = stream.url;
        if ((i & 2) != 0) {
            headers = stream.headers;
        }
        Map map = headers;
        boolean z = stream.live;
        if ((i & 8) != 0) {
            list = stream.parts;
        }
        List list2 = list;
        List list3 = (i & 16) != 0 ? stream.subtitles : arrayList;
        if ((i & 32) != 0) {
            str = stream.panelProxy;
        }
        stream.getClass();
        // The checks run after the kept values are merged, so a null argument throws only when its
        // bit is clear and it is actually used.
        Intrinsics.checkNotNullParameter(str2, "url");
        Intrinsics.checkNotNullParameter(map, "headers");
        Intrinsics.checkNotNullParameter(list2, "parts");
        Intrinsics.checkNotNullParameter(list3, "subtitles");
        Intrinsics.checkNotNullParameter(str, "panelProxy");
        Intrinsics.checkNotNullParameter(stream.session, "session");

        return new ResolvedStream(str2, map, z, list2, list3, str, stream.session, stream.drm, stream.cached);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolvedStream)) {
            return false;
        }
        ResolvedStream other = (ResolvedStream) obj;
        if (!Intrinsics.areEqual(this.url, other.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.headers, other.headers)) {
            return false;
        }
        if (this.live != other.live) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parts, other.parts)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitles, other.subtitles)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.panelProxy, other.panelProxy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.session, other.session)) {
            return false;
        }
        if (this.drm != other.drm) {
            return false;
        }
        if (this.cached != other.cached) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.url.hashCode();
        int hashCode2 = this.headers.hashCode();
        // 1231 and 1237 are Boolean.hashCode for true and false.
        int i = this.live ? 1231 : 1237;
        // Each step multiplies the running value by 31 before adding the next field, in field
        // order, so equal streams get equal hashes.
        int c = StringBuilders.mixString(StringBuilders.mixString(StringBuilders.mixHash(StringBuilders.mixHash((((hashCode2 + (hashCode * 31)) * 31) + i) * 31, 31, this.parts), 31, this.subtitles), 31, this.panelProxy), 31, this.session);
        int i2 = this.drm ? 1231 : 1237;
        return ((c + i2) * 31) + (this.cached ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Only the live flag is printed; URL, headers and session never appear in this text.
        return "ResolvedStream(live=" + this.live + ")";
    }
}
