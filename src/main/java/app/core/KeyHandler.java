package app.core;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listeners of list views. kind picks the owner type, so target must match it or the cast
 * throws.
 * <ul>
 *   <li>0: the file browser's list: Back goes up one level ("OK opens, Back goes up"); OK is left
 *   to the list's click handling. Both the press and the release of Back are consumed, so the
 *   release does not reach the screen behind.</li>
 * </ul>
 */
public final class KeyHandler implements View.OnKeyListener {
    public final int kind;
    public final Object target;

    public KeyHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        FileBrowserView browser = (FileBrowserView) this.target;
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            browser.navigateUp();
        }
        return true;
    }
}
