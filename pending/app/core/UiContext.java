package app.core;

import android.app.Activity;

/**
 * What the media-server search needs from the screen that starts it: the activity, the background
 * worker, the SSDP search, the saved sources and the dialog that lists what was found.
 */
public final class UiContext {
    public final Activity context;
    public final ChannelEventHandler background;
    public final ActionTask10 ssdp;
    public final SourceSupplier sources;
    public final DelegatingFunction dialogs;

    public UiContext(Activity context, ChannelEventHandler background, ActionTask10 ssdp, SourceSupplier sources, DelegatingFunction dialogs) {
        this.context = context;
        this.background = background;
        this.ssdp = ssdp;
        this.sources = sources;
        this.dialogs = dialogs;
    }

    public final String getString(int id) {
        return this.context.getString(id);
    }
}
