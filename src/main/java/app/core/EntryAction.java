package app.core;

import bg.orbit.tv.MainActivity;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

/**
 * A choice that acts on one item, picked by kind. Built with a settings screen, it stores the
 * choice's key as the setting's value (a number for a number setting). Built with the activity and a film or episode, it watches
 * the item (the default and kind 2, from the history), downloads it (5), opens it in another app
 * (7) or plays its trailer (8).
 */
public final class EntryAction implements ResultTask {
    public final int kind;
    public final boolean enabled;
    public final Map.Entry entry;
    public final SettingsScreen screen;
    public final Setting setting;
    public final MainActivity activity;
    public final CatalogItem item;

    public EntryAction(boolean enabled, Map.Entry entry, SettingsScreen screen, Setting setting) {
        this.kind = -1;
        this.enabled = enabled;
        this.entry = entry;
        this.screen = screen;
        this.setting = setting;
        this.activity = null;
        this.item = null;
    }

    public EntryAction(MainActivity activity, CatalogItem item, int kind) {
        this.kind = kind;
        this.enabled = true;
        this.entry = null;
        this.screen = null;
        this.setting = null;
        this.activity = activity;
        this.item = item;
    }

    /** Watches the item. */
    public EntryAction(MainActivity activity, CatalogItem item) {
        this(activity, item, 0);
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case -1:
                if (this.enabled) {
                    SettingsScreen.update(this.screen, this.setting, (String) this.entry.getKey());
                }
                break;
            case 5:
                ((DownloadNotificationController) this.activity.castLazy.getValue()).requestDownload(this.item);
                break;
            case 7:
                MainActivity.openExternally(this.activity, this.item);
                break;
            case 8:
                MainActivity.dispatchWithDefaults(this.activity, new MediaPlayCommand(this.item, false, true, null, 8), null, 6);
                break;
            default:
                MainActivity.dispatchWithDefaults(this.activity, new MediaPlayCommand(this.item, false, false, null, 12), null, 6);
                break;
        }
        return Unit.INSTANCE;
    }
}
