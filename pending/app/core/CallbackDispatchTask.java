/*
 * Runnable that performs one of two deferred actions chosen by mode. It either applies an
 * IntAction to a stored int, or walks a copied list of search-completion references.
 */
package app.core;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public final class CallbackDispatchTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int value;

    public CallbackDispatchTask(IntAction action, int value) {
        this.mode = 1;
        this.target = action;
        this.value = value;
    }

    /**
     * Mode 0: the list is copied into a new ArrayList so later changes to the caller's list do not
     * alter what run walks. The throwable is not kept.
     */
    public CallbackDispatchTask(List base64Keys, int result, Throwable throwable) {
        this.mode = 0;
        MediaUtils.checkNotNullArg(base64Keys, "initCallbacks cannot be null");
        target = new ArrayList<>(base64Keys);
        this.value = result;
    }

    @Override
    public final void run() {
        ArrayList callbacks;
        switch (this.mode) {
            case 0:
                callbacks = (ArrayList) this.target;
                int size = callbacks.size();
                int index = 0;
                // Only result 1 restores the selection in each reference's EditText. Any other
                // result just touches each element, which fails with NullPointerException on a
                // null one.
                if (this.value != 1) {
                    while (index < size) {
                        ((SearchCompleteRef) callbacks.get(index)).getClass();
                        index++;
                    }

                } else {
                    while (index < size) {
                        SearchTextWatcher.restoreSelection((EditText) ((SearchCompleteRef) callbacks.get(index)).viewRef.get(), 1);
                        index++;
                    }

                }
                break;

            default:
                ((IntAction) this.target).apply(this.value);
        }
    }

}
