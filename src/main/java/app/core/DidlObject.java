/*
 * Immutable value describing one directory entry: its id, parent id, title, class string,
 * container flag, child count, album art URI, description, date and resource list. equals,
 * hashCode and toString each cover all ten fields. Together they let instances serve as keys or be
 * compared and logged by content rather than identity.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DidlObject {
    public final String albumArtUri;

    public final String date;

    public final String description;

    public final int childCount;

    public final boolean isContainer;

    public final String objectId;

    public final String parentId;

    public final String title;

    public final String upnpClass;

    public final List resources;

    public DidlObject(String id, String parentId, String title, String upnpClass,
                      boolean isContainer, int childCount, String albumArtUri,
                      String description, String date, List resources) {
        // Each check throws at once with the given parameter name if the argument is null.
        // resources is not checked, but hashCode calls resources.hashCode(), so it must be
        // non-null for hashing.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(parentId, "parentId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(upnpClass, "upnpClass");
        Intrinsics.checkNotNullParameter(albumArtUri, "albumArtUri");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(date, "date");
        this.objectId = id;
        this.parentId = parentId;
        this.title = title;
        this.upnpClass = upnpClass;
        this.isContainer = isContainer;
        this.childCount = childCount;
        this.albumArtUri = albumArtUri;
        this.description = description;
        this.date = date;
        this.resources = resources;
    }

    /**
     * Two objects are equal only when all ten fields match; areEqual treats two nulls as equal,
     * which matters only for resources since the strings are non-null.
     */
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof DidlObject))
            return false;
        DidlObject that = (DidlObject) o;
        if (!Intrinsics.areEqual(this.objectId, that.objectId))
            return false;
        if (!Intrinsics.areEqual(this.parentId, that.parentId))
            return false;
        if (!Intrinsics.areEqual(this.title, that.title))
            return false;
        if (!Intrinsics.areEqual(this.upnpClass, that.upnpClass))
            return false;
        if (this.isContainer != that.isContainer)
            return false;
        if (this.childCount != that.childCount)
            return false;
        if (!Intrinsics.areEqual(this.albumArtUri, that.albumArtUri))
            return false;
        if (!Intrinsics.areEqual(this.description, that.description))
            return false;
        if (!Intrinsics.areEqual(this.date, that.date))
            return false;
        return Intrinsics.areEqual(this.resources, that.resources);
    }

    /**
     * The booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
     * Fields are folded in with multiplier 31 in constructor order, and the resources hash is
     * added last without a further multiply.
     */
    public final int hashCode() {
        int i = ((StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(this.objectId.hashCode() * 31, 31, this.parentId), 31, this.title), 31, this.upnpClass) + (this.isContainer ? 1231 : 1237)) * 31
                + this.childCount)
                *
                31;
        return this.resources.hashCode() + StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(i, 31, this.albumArtUri), 31, this.description), 31, this.date);
    }

    /**
     * The label prints objectId as "id=" and resources as "res=", for example "DidlObject(id=7,
     * parentId=0, title=Song, ..., res=[...])".
     */
    public final String toString() {
        StringBuilder sb = CommonUtils.buildLabel("DidlObject(id=", this.objectId, ", parentId=", this.parentId, ", title=") ;
        StringBuilders.appendAll(sb, this.title, ", upnpClass=", this.upnpClass, ", container=") ;
        sb.append(this.isContainer);
        sb.append(", childCount=");
        sb.append(this.childCount);
        sb.append(", albumArtUri=");
        StringBuilders.appendAll(sb, this.albumArtUri, ", description=", this.description, ", date=");
        return sb.append(this.date).append(", res=").append(this.resources).append(")").toString();
    }
}
