/*
 * Value object recording where the programme guide should return to: layout, browse state, time
 * window, an optional channel id, scroll position and an optional focus target. equals and
 * hashCode cover all six fields in the same order, so equal points always hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ProgrammeReturnPoint {

    public final FocusTarget focus;

    public final ScrollPosition scroll;

    public final BrowseState browse;

    public final String channelId;

    public final GuideLayout view;

    public final TimeWindow window;

    public ProgrammeReturnPoint(GuideLayout view, BrowseState browse, TimeWindow window, String channelId, ScrollPosition scrollState, FocusTarget focusRequest){
        this.view = view;
        this.browse = browse;
        this.window = window;
        this.channelId = channelId;
        this.scroll = scrollState;
        this.focus = focusRequest;
    }

    @Override
    public final boolean equals(Object other){
        if (this == other) {
            return true;
        }

        if (!(other instanceof ProgrammeReturnPoint)) {
            return false;
        }

        ProgrammeReturnPoint point = (ProgrammeReturnPoint) other;

        // view is compared by reference; the other fields use null-safe equality.
        if (this.view != point.view) {
            return false;
        }

        if (!Intrinsics.areEqual(this.browse, point.browse)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.window, point.window)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.channelId, point.channelId)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.scroll, point.scroll)) {
            return false;
        }

        return Intrinsics.areEqual(this.focus, point.focus);
    }

    @Override
    public final int hashCode(){
        // channelId and focus may be null and then hash as 0. view, browse, window and scroll are
        // dereferenced directly, so a null in any of them makes hashCode throw.
        int result = this.view.hashCode() * 31;

        result = (this.browse.hashCode() + result) * 31;

        result = (this.window.hashCode() + result) * 31;

        String channelId = this.channelId;
        result = (result + (channelId == null ? 0 : channelId.hashCode())) * 31;

        result = (this.scroll.hashCode() + result) * 31;

        FocusTarget focus = this.focus;
        int focusHash = focus != null ? focus.hashCode() : 0;

        return result + focusHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ProgrammeReturnPoint(view=");
        builder.append(view);
        builder.append(", browse=");
        builder.append(browse);
        builder.append(", window=");
        builder.append(window);
        builder.append(", channelId=");
        builder.append(channelId);
        builder.append(", scroll=");
        builder.append(scroll);
        builder.append(", focus=");
        builder.append(focus);
        builder.append(')');
        return builder.toString();
    }
}
