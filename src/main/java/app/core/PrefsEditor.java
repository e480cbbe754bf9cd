package app.core;

import android.content.SharedPreferences;

/**
 * Runs an edit block on a preferences editor and commits it.
 */
public final class PrefsEditor {
    private PrefsEditor() {
    }

    /** Applies the block to a new editor and commits; returns whether the commit succeeded. */
    public static boolean commit(SharedPreferences preferences, Converter block) {
        SharedPreferences.Editor editor = preferences.edit();
        block.convert(editor);
        return editor.commit();
    }

    public static boolean edit(SharedPreferences preferences, Converter block) {
        return commit(preferences, block);
    }

    /** The same, with the block typed for the editor it receives. */
    public static boolean atomicEdit(SharedPreferences preferences, java.util.function.Function<SharedPreferences.Editor, Object> block) {
        SharedPreferences.Editor editor = preferences.edit();
        block.apply(editor);
        return editor.commit();
    }
}
