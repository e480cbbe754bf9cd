/*
 * Wraps an Android Handler behind HandlerPoster. It hands out Handler messages inside
 * MessageHolder objects taken from a static pool of recycled holders. The pool is guarded by
 * locking the list itself, so every instance on any thread can share it. When the pool is empty, a
 * new holder is created. The remaining methods pass straight through to the handler.
 */
package app.core;

import android.os.Handler;

import java.util.ArrayList;
import com.google.common.base.Preconditions;

public final class MessageHandlerWrapper implements HandlerPoster {
    public static final ArrayList recycledMessages = new ArrayList(50);
    public final Handler handler;

    public MessageHandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public static MessageHolder obtainWrapper() {
        MessageHolder messageHolder;
        ArrayList arrayList = recycledMessages;
        synchronized (arrayList) {
            // Takes the last holder, so removing it shifts no other elements.
            messageHolder = arrayList.isEmpty() ? new MessageHolder() : (MessageHolder) arrayList.remove(arrayList.size() - 1);
        }
        return messageHolder;
    }

    public final MessageHolder obtainMessage(int i, Object obj) {
        MessageHolder obtainWrapper = obtainWrapper();
        // Each call stores a fresh Handler message in the pooled holder, replacing whatever
        // message it held before.
        obtainWrapper.message = this.handler.obtainMessage(i, obj);
        return obtainWrapper;
    }

    public final MessageHolder obtainMessageWithArgs(Object obj, int i, int i2, int i3) {
        MessageHolder obtainWrapper = obtainWrapper();
        obtainWrapper.message = this.handler.obtainMessage(i, i2, i3, obj);
        return obtainWrapper;
    }

    public final boolean post(Runnable runnable) {
        return this.handler.post(runnable);
    }

    public final void removeMessages(int i) {
        // Rejects what 0 with IllegalArgumentException before any messages are removed.
        Preconditions.checkArgument(i != 0);
        this.handler.removeMessages(i);
    }

    public final boolean sendEmpty(int i) {
        return this.handler.sendEmptyMessage(i);
    }

    public final boolean sendEmptyDelayed(int i, int i2) {
        return this.handler.sendEmptyMessageDelayed(i, i2);
    }
}
