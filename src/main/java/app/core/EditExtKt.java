package app.core;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;

/** Preference edits that are written at once (commit), so a read right after sees them. */
public final class EditExtKt {
    private EditExtKt() {
    }

    public static boolean atomicEdit(SharedPreferences prefs, Function1<SharedPreferences.Editor, ?> block) {
        SharedPreferences.Editor editor = prefs.edit();
        block.invoke(editor);
        return editor.commit();
    }
}
