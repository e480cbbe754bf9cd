/*
 * Turns a state change into message 1 carrying the boolean and sends it to the host's handler, so
 * it is handled on that handler's thread.
 */
package app.core;

import android.os.Handler;

public final class DrawableHostNotifier implements StateListener {

    public final DrawableHost host;

    @Override
    public final void postState(boolean value) {
        Handler handler = this.host.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(value)));
    }

    public DrawableHostNotifier(DrawableHost host) {
        this.host = host;
    }
}
