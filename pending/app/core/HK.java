/*
 * Provides one shared GK instance whose input-method lookups report nothing: both object queries
 * return null and the boolean check returns false.
 */
package app.core;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class HK extends GK {
    public static final HK a = new HK();

    @Override
    public final Object b(InputMethodManager inputMethodManager) {
        return null;
    }

    @Override
    public final View c(InputMethodManager inputMethodManager) {
        return null;
    }

    @Override
    public final boolean a(InputMethodManager inputMethodManager) {
        return false;
    }
}
