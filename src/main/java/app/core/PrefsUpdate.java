package app.core;

import android.content.SharedPreferences;

import java.util.Map;

import kotlin.Unit;

/**
 * A preferences edit after channels moved: kind 14 points the saved last channel (oldId) at its new
 * id from the moves.
 */
public final class PrefsUpdate implements Converter {
    public final int kind;
    public final String oldId;
    public final Map moves;

    public PrefsUpdate(int kind, String oldId, Map moves) {
        this.kind = kind;
        this.oldId = oldId;
        this.moves = moves;
    }

    @Override
    public final Object convert(Object target) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
        editor.putString("last_channel", (String) this.moves.get(this.oldId));
        return Unit.INSTANCE;
    }
}
