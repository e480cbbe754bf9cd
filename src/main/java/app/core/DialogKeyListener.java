/*
 * Routes dialog key presses to a Kotlin two-argument function held in the owner's extra field,
 * which is read and cast to Function2 on every key; with no function set, the key is reported as
 * unhandled.
 */
package app.core;

import android.content.DialogInterface;
import android.view.KeyEvent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;


public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final MediaPipeline owner;

    public DialogKeyListener(MediaPipeline owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        Function2 handler = (Function2) this.owner.extra;
        if (handler != null) {
            Intrinsics.checkNotNull(keyEvent);
            return ((Boolean) handler.invoke(Integer.valueOf(keyCode), keyEvent)).booleanValue();
        }
        return false;
    }
}
