/*
 * Runs one of two actions on a ModeTarget, chosen by the mode fixed at construction.
 */
package app.core;

public final class ModeRunnable implements Runnable {
    public final int mode;
    public final ModeTarget target;

    public ModeRunnable(ModeTarget target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ModeTarget target = this.target;
        // Mode 0 clears the target's flag. Any other mode resets the target.
        switch (mode) {
            case 0:
                target.setFlag(false);
                return;
            default:
                target.reset();
                return;
        }
    }
}
