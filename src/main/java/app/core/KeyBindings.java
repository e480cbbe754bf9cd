/*
 * Maps a remote key press to an action name. buildKey forms "key_<code>_<suffix>" from the key
 * code and press type. resolveKey looks that key up in the supplied converter, then in the
 * built-in defaults, and turns the "default" value into null, meaning nothing is bound.
 */
package app.core;

import android.view.KeyEvent;

import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class KeyBindings {

    /**
     * List of special key codes.
     */
    public static final List KEY_CODES = ArraysKt.toList(new Integer[]{
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_MENU,
            KeyEvent.KEYCODE_PROG_RED,
            KeyEvent.KEYCODE_PROG_GREEN,
            KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.KEYCODE_PROG_BLUE, KeyEvent.KEYCODE_BACK});

    /**
     * Stored value meaning that no action is bound to the key.
     */
    public static final String VALUE_DEFAULT = "default";

    /**
     * Built-in bindings used when nothing is stored for a key.
     */
    public static final Object SPECIAL_KEYS = MapsKt.toMap(new Pair[]{
            new Pair(buildKey(KeyEvent.KEYCODE_BACK, PressType.LONG), "exit"),
            new Pair(buildKey(KeyEvent.KEYCODE_PROG_BLUE, PressType.SHORT), "guide_search")
    });

    public static String resolveKey(int keyCode, PressType press, Converter stored) {
        Intrinsics.checkNotNullParameter(press, "press");
        Intrinsics.checkNotNullParameter(stored, "stored");
        String result = (String) stored.convert(buildKey(keyCode, press));
        // A stored value takes precedence over the built-ins. Blue pressed short with nothing
        // stored gives "guide_search", but a stored "default" for back pressed long replaces
        // "exit" and resolves to null.
        result = result != null ? result : (String) ((Map) SPECIAL_KEYS).get(buildKey(keyCode, press));
        result = result != null ? result : VALUE_DEFAULT;
        final String key = result;


        return (key.equals(VALUE_DEFAULT) ? null : key);

    }

    public static List getKeyCodes() {
        return KEY_CODES;
    }

    public static String buildKey(int keyCode, PressType press) {
        Intrinsics.checkNotNullParameter(press, "press");
        // Back (code 4) pressed long becomes "key_4_" followed by the LONG suffix.
        return "key_" + keyCode + "_" + press.suffix();
    }
}
