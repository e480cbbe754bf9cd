package app.core;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * ActionFunction's kinds 5, 17, 19 and 25 as they stood in its switch: nothing in the app creates
 * them, and the types they work on (UrlEntry, PlaylistIndex and PlaylistGroup, PageKind,
 * BooleanCallback and Signal) stand nowhere in it, so they stay in pending/ and are not built.
 */
public final class ActionFunctionOrphanKinds {
    public Object target;

    public Object convert(Object obj) {
        Object found;
        switch (0) {
                case 5:
                    String name = (String) obj;
                    Intrinsics.checkNotNullParameter(name, "name");
                    Iterator entries = ((Iterable) this.target).iterator();
                    Object next;
                    while (true) {
                        if (entries.hasNext()) {
                            next = entries.next();
                            String url = ((UrlEntry) next).url;
                            // Matches the whole url or its last path segment
                            if (url.equals(name) || StringsKt.endsWith(url, "/".concat(name), false)) {
                                break;
                            }
                        } else {
                            next = null;
                            break;
                        }
                    }
                    UrlEntry urlEntry = (UrlEntry) next;
                    // Null when no entry matches. Otherwise the first match in iteration order
                    // wins.
                    return urlEntry != null ? Long.valueOf(urlEntry.timestamp) : null;
                case 17:
                    PlaylistIndex playlistIndex = (PlaylistIndex) this.target;
                    String groupKey = (String) obj;
                    Intrinsics.checkNotNullParameter(groupKey, "it");
                    PlaylistGroup group = (PlaylistGroup) playlistIndex.groups.get(groupKey);
                    // False for an unknown key or for a group with no items.
                    return Boolean.valueOf((group == null || group.items().isEmpty()) ? false : true);
                case 19:
                    ScreenActionHandler screenActionHandler = (ScreenActionHandler) this.target;
                    String pageName = (String) obj;
                    Intrinsics.checkNotNullParameter(pageName, "it");
                    // valueOf throws IllegalArgumentException for a name that is not a PageKind
                    // constant.
                    return (Page) screenActionHandler.convert(PageKind.valueOf(pageName));
                case 25:
                    BooleanCallback booleanCallback = (BooleanCallback) this.target;
                    Intrinsics.checkNotNullParameter((Signal) obj, "it");
                    booleanCallback.deliver(Boolean.TRUE);
                    return Unit.INSTANCE;
        }
        return null;
    }
}
