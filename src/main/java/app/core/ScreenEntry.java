/*
 * Pairs a channel guide view with its activity callback. Only the view is null-checked, so
 * controller may be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenEntry {
    public final ChannelGuideView screen;
    public final MainActivityCallback controller;

    public ScreenEntry(ChannelGuideView view, MainActivityCallback callback) {
        Intrinsics.checkNotNullParameter(view, "screen");
        this.screen = view;
        this.controller = callback;
    }
}
