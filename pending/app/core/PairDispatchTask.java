/*
 * Carries an integer and a playback position in a Pair to the listener of a renderer binding's
 * owner on a later run. Kind 0 calls dispatchStart and every other kind calls dispatchEnd. The
 * listener is read when the task runs, not when it is built.
 */
package app.core;

import android.util.Pair;

public final class PairDispatchTask implements Runnable {
    public final int kind;
    public final RendererBinding binding;
    public final Pair pair;

    public PairDispatchTask(RendererBinding rendererBinding, Pair pair, int i) {
        this.kind = i;
        this.binding = rendererBinding;
        this.pair = pair;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Fails with ClassCastException if the listener is not a Transport2 or the pair
                // does not hold an Integer and a PlaybackPosition.
                Transport2 transport = (Transport2) this.binding.owner.listener;
                Pair pair = this.pair;
                transport.dispatchStart(((Integer) pair.first).intValue(), (PlaybackPosition) pair.second);
                return;
            }
            default: {
                Transport2 transport = (Transport2) this.binding.owner.listener;
                Pair pair = this.pair;
                transport.dispatchEnd(((Integer) pair.first).intValue(), (PlaybackPosition) pair.second);
                return;
            }
        }
    }
}
