/*
 * Carries one fixed index and value and hands them to whichever receiver calls it: an ActionTarget
 * through accept, a ServiceCallback through sendResult together with a code, or a PlayerListener
 * through invoke. Only accept looks at mode.
 */
package app.core;

import android.os.RemoteException;

public final class ArgForwarder implements ValueCallback, RemoteResultCallback, ActionConsumer {
    public final int index;
    public final int mode;
    public final int value;

    @Override
    public final void accept(Object input) {
        // Mode 2 selects applyIndex, and any other mode selects applyIndexDefault.
        switch (mode) {
            case 2 -> ((ActionTarget) input).applyIndex(index, value);
            default -> ((ActionTarget) input).applyIndexDefault(index, value);
        }
    }

    @Override
    public final void sendResult(ServiceCallback callback, int code) throws RemoteException {
        callback.onProgressChanged(code, index, value);
    }

    /**
     * The arguments come in the order index, value, mode, which differs from the field order.
     */
    public ArgForwarder(int index, int value, int mode) {
        this.mode = mode;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void invoke(Object input) {
        ((PlayerListener) input).onSurfaceSizeChanged(index, value);
    }
}
