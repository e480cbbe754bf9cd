/*
 * Turns DIDL entries from one source into CatalogItems: toMediaItem filters with
 * isSupportedContainer and isVideoItem, then builds an id of the form sourceId:objectId, a display
 * title, a year, a duration in seconds and a file extension from the entry's resources. Both
 * results use ItemType.MOVIE and differ in which fields they fill.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Maps a DIDL object to a CatalogItem. Returns null for containers that isSupportedContainer
 * rejects and for items that are not video items.
 */
public final class MediaItemMapper {
    public static final MediaItemMapper INSTANCE = new MediaItemMapper();
    /**
     * A container whose upnpClass contains any of these substrings is rejected.
     */
    public static final List CONTAINER_TYPES = CollectionsKt.listOf(new String[]{"album.musicAlbum", "person.musicArtist", "genre.musicGenre", "album.photoAlbum", "playlistContainer", "genre.movieGenre"});
    /**
     * Folder titles that are hidden only when their parent id is "0".
     */
    public static final Set LIBRARY_FOLDERS = ArraysKt.toSet(new String[]{"Music", "Pictures", "Audio", "Photos", "Music Recently Played"});

    public static CatalogItem toMediaItem(String sourceId, DidlObject item) {
        String str;
        String year;
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(item, "obj");
        Iterable resources = item.resources;
        String title = item.title;
        String objectId = item.objectId;
        if (item.isContainer && !isSupportedContainer(item)) {
            return null;
        }
        if (item.isContainer) {
            // For source "s1" and object id "42" the id is "s1:42"; the display name is the title,
            // or the object id when the title is blank.
            String id = ChannelKeys.concat(sourceId, ":", objectId);
            String objectIdRef = item.objectId;
            if (!StringsKt.isBlank(title)) {
                objectId = title;
            }
            return new CatalogItem(id, sourceId, objectIdRef, objectId, ItemType.MOVIE, null, item.albumArtUri, null, null, null, null, null, 0, 0, 0L, 0L, null, false, null, null, null, 0, null, 33554336);
        }
        if (!isVideoItem(item)) {
            return null;
        }
        // Picks the resource with the longest duration.
        Iterator it = resources.iterator();
        Object next;
        if (!it.hasNext()) {
            next = null;
        } else {
            next = it.next();
            if (it.hasNext()) {
                // A tie keeps the earlier resource, because only a strictly longer duration
                // replaces it; with no resources didlResource ends up null.
                long j = ((DidlResource) next).durationMs;
                do {
                    Object next2 = it.next();
                    long j2 = ((DidlResource) next2).durationMs;
                    if (j < j2) {
                        next = next2;
                        j = j2;
                    }
                } while (it.hasNext());
            }
        }
        DidlResource didlResource = (DidlResource) next;
        // First mime type found among the resources.
        Iterator it2 = resources.iterator();
        while (true) {
            if (!it2.hasNext()) {
                str = null;
                break;
            }
            // Resources whose protocolInfo does not parse or carries no mime are skipped; if none
            // yields one, the mime becomes the empty string.
            ProtocolInfo parseProtocolInfo = DlnaMediaTypes.parseProtocolInfo(((DidlResource) it2.next()).protocolInfo);
            String str2 = parseProtocolInfo != null ? parseProtocolInfo.mime : null;
            if (str2 != null) {
                str = str2;
                break;
            }
        }
        if (str == null) {
            str = "";
        }
        String id2 = ChannelKeys.concat(sourceId, ":", objectId);
        String objectIdRef2 = item.objectId;
        if (!StringsKt.isBlank(title)) {
            objectId = title;
        }
        ItemType kind = ItemType.MOVIE;
        String str3 = item.albumArtUri;
        String str4 = item.description;
        String date = item.date;
        // A date containing an uppercase 'T' gives an empty year; otherwise "2019-05-01" gives
        // "2019" and "(c) 2019" gives "".
        if (StringsKt.contains(date, 'T', false)) {
            year = "";
        } else {
            // Keeps only the digits of the first four characters.
            String prefix = StringsKt.take(date, 4);
            StringBuilder sb2 = new StringBuilder();
            for (int i = 0; i < prefix.length(); i++) {
                char charAt = prefix.charAt(i);
                if (Character.isDigit(charAt)) {
                    sb2.append(charAt);
                }
            }
            year = sb2.toString();
        }
        String str5 = year;
        // Milliseconds are truncated to whole seconds, so 125500 becomes 125; with no resource the
        // duration is 0.
        long j3 = (didlResource != null ? didlResource.durationMs : 0L) / 1000;
        String url = didlResource != null ? didlResource.url : null;
        if (url == null) {
            url = "";
        }
        String mimeType = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(mimeType, "toLowerCase(...)");
        // The lowercased mime is looked up in DlnaMediaTypes.mimeByType; failing that, the URL
        // before the first '?' is normalized by SubtitleMatcher.normalizeKey and kept only if
        // listed in VIDEO_EXTENSIONS, otherwise "mp4" is used.
        String ext = (String) ((Map) DlnaMediaTypes.mimeByType).get(mimeType);
        if (ext == null) {
            ext = SubtitleMatcher.normalizeKey(StringsKt.substringBefore(url, '?', url));
            if (!SubtitleMatcher.VIDEO_EXTENSIONS.contains(ext)) {
                ext = null;
            }
            if (ext == null) {
                ext = "mp4";
            }
        }
        return new CatalogItem(id2, sourceId, objectIdRef2, objectId, kind, null, str3, str4, str5, null, null, null, 0, 0, j3, 0L, ext, false, null, null, null, 0, null, 67026464);
    }

    /**
     * Non-containers fail. A container passes when its upnpClass contains none of CONTAINER_TYPES,
     * matched case-sensitively, and it is not a root folder (parentId "0") titled as in
     * LIBRARY_FOLDERS, so "Music" under root fails but passes elsewhere.
     */
    public static boolean isSupportedContainer(DidlObject item) {
        Intrinsics.checkNotNullParameter(item, "obj");
        List types = CONTAINER_TYPES;
        if (item.isContainer) {
            if (!types.isEmpty()) {
                Iterator it = types.iterator();
                while (it.hasNext()) {
                    if (StringsKt.contains(item.upnpClass, (String) it.next(), false)) {
                        return false;
                    }
                }
            }
            return !Intrinsics.areEqual(item.parentId, "0") || !LIBRARY_FOLDERS.contains(item.title);
        }
        return false;
    }

    public static boolean isVideoItem(DidlObject item) {
        Intrinsics.checkNotNullParameter(item, "obj");
        // A case-sensitive prefix test, so classes such as object.item.videoItem.movie pass as
        // well.
        return StringsKt.startsWith(item.upnpClass, "object.item.videoItem", false);
    }
}
