/*
 * Runnable that carries out one of two deferred jobs, chosen by the constructor used. Kind 0 hands
 * a loaded result to a callback only if its BackupManager is still open and on the same
 * generation; otherwise it closes a stale result. Kind 1 stops a multiview slot only if the slot's
 * version still matches the stamp, then always finishes closing the session. Any throwable escapes
 * run unwrapped.
 */
package app.core;

import bg.orbit.tv.R;

import java.io.Closeable;

public final class DeferredTask6 implements Runnable {

    /**
     * 0 for the PlaybackEnded constructor and 1 for the MultiViewGridDialog one. The remaining
     * fields change meaning with it.
     */
    public final int kind;
    public final Object source;
    public final int index;
    public final int stamp;
    public final Object target;
    public final Object callback;

    public DeferredTask6(PlaybackEnded playbackEnded, BackupManager backupManager, int n, Converter callback, int n2) {
        this.kind = 0;
        this.source = playbackEnded;
        this.target = backupManager;
        this.index = n;
        this.callback = callback;
        this.stamp = n2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    int n = this.stamp;
                    int n2 = this.index;
                    Object objLoadValue = ((PlaybackEnded) this.source).getResult();
                    BackupManager backupManager = (BackupManager) this.target;
                    // A closed manager or a changed generation makes the result stale. With
                    // generation 5 and index 4, the result is discarded rather than delivered.
                    if (backupManager.closed || n2 != backupManager.generation) {
                        // A stale result that is not Closeable is simply dropped.
                        Closeable closeable = objLoadValue instanceof Closeable ? (Closeable) objLoadValue : null;
                        if (closeable != null) {
                            closeable.close();
                            break;
                        }
                    } else if (objLoadValue != null) {
                        ((Converter) this.callback).convert(objLoadValue);
                        break;
                    } else {
                        // A null result for the current generation shows the error dialog, using
                        // the stamp as its argument.
                        BackupManager.showErrorDialog(backupManager, n);
                        break;
                    }
                    break;
                default:
                    MultiViewGridDialog dialog = (MultiViewGridDialog) this.source;
                    int n3 = this.index;
                    int n4 = this.stamp;
                    MultiviewChoice multiviewChoice = (MultiviewChoice) this.target;
                    SessionCloser closer = (SessionCloser) this.callback;
                    int[] versions = dialog.slotVersions;
                    // Guards against stale stops. If versions[2] is 3 and the stamp is 3, it
                    // becomes 4, so a later task also stamped 3 changes nothing.
                    if (versions[n3] == n4) {
                        versions[n3] = n4 + 1;
                        dialog.releaseSlot(n3);
                        dialog.slotLabels[n3].setText(dialog.formatString(R.string.multiview_stopped_for_recording, multiviewChoice.resolveImage()));
                    }
                    // Runs whether or not the slot matched, so the session close always completes.
                    closer.finishClose();
                    break;
            }
        } catch (Throwable th) {
            // Checked exceptions, such as an IOException from close, propagate as-is even though
            // run declares none.
            throw rethrowUnchecked(th);
        }
    }

    public DeferredTask6(MultiViewGridDialog dialog, int n, int n2, MultiviewChoice multiviewChoice, SessionCloser closer) {
        this.kind = 1;
        this.source = dialog;
        this.index = n;
        this.stamp = n2;
        this.target = multiviewChoice;
        this.callback = closer;
    }

    // rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
