/*
 * Wraps another KeyListener so that backspace and forward-delete first go to
 * DataHolder.deleteSpanAtCursor on the edited text, and the key is consumed when that call reports
 * it handled the deletion. Every other key, and every other listener method, is passed straight to
 * the wrapped delegate, so input type and meta handling stay those of the delegate.
 */
package app.core;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class DeleteKeyListener implements KeyListener {
    public final KeyListener delegate;
    public final DummyDrmSupport metaTracker;

    public DeleteKeyListener(KeyListener delegate) {
        DummyDrmSupport metaTracker = new DummyDrmSupport(3);
        this.delegate = delegate;
        this.metaTracker = metaTracker;
    }

    public final void clearMetaKeyState(View view, Editable editable, int states) {
        this.delegate.clearMetaKeyState(view, editable, states);
    }

    public final int getInputType() {
        return this.delegate.getInputType();
    }

    /**
     * Returns true without consulting the delegate when the span deletion handled the key;
     * otherwise the delegate processes the key as usual, e.g. a plain character or a delete that
     * removed no span.
     */
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        boolean deleteSpanAtCursor;
        this.metaTracker.getClass();
        // 67 = KEYCODE_DEL, 112 = KEYCODE_FORWARD_DEL
        if (keyCode != 67) {
            if (keyCode != 112) {
                deleteSpanAtCursor = false;
            } else {
                deleteSpanAtCursor = DataHolder.deleteSpanAtCursor(editable, keyEvent, true);
            }
        } else {
            deleteSpanAtCursor = DataHolder.deleteSpanAtCursor(editable, keyEvent, false);
        }
        if (deleteSpanAtCursor) {
            // Because the delegate never sees this key, one-shot meta states such as a pressed
            // shift are reset here as they would be after a normal keypress.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        }
        return this.delegate.onKeyDown(view, editable, keyCode, keyEvent);
    }

    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, keyCode, keyEvent);
    }
}
