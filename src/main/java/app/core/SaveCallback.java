package app.core;

import bg.orbit.tv.MainActivity;

import kotlin.Unit;

/**
 * Success side of a source save run on the activity's worker (PlaylistMenuAction's enable toggle): the
 * saved source arrives here, onSaved runs, and the library is reloaded when reloadLibrary is set.
 */
public final class SaveCallback implements Converter {
    public final boolean reloadLibrary;
    public final MainActivity activity;
    public final ResultTask onSaved;
    public final int kind;

    public SaveCallback(boolean reloadLibrary, MainActivity activity, ResultTask onSaved, int kind) {
        this.reloadLibrary = reloadLibrary;
        this.activity = activity;
        this.onSaved = onSaved;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object saved) {
        if (this.onSaved != null) {
            this.onSaved.call();
        }
        if (this.reloadLibrary) {
            this.activity.reloadLibrary(SettingsKeys.SOURCES_KEYS);
        }
        return Unit.INSTANCE;
    }
}
