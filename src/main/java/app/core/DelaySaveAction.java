package app.core;

import android.content.Context;

import kotlin.Unit;

/** A choice row of a settings panel: an enabled choice closes the panel, then saves its key. */
public final class DelaySaveAction implements ResultTask {
    public final Context context;
    public final String panelId;
    public final boolean enabled;
    public final SettingsSaveAction save;
    public final String key;

    public DelaySaveAction(Context context, String panelId, boolean enabled, SettingsSaveAction save, String key) {
        this.context = context;
        this.panelId = panelId;
        this.enabled = enabled;
        this.save = save;
        this.key = key;
    }

    @Override
    public final Object call() {
        if (this.enabled) {
            SettingRows.close(this.context, this.panelId);
            this.save.convert(this.key);
        }
        return Unit.INSTANCE;
    }
}
