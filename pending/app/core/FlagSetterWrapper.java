/*
 * Sets single boolean flags on the PlayerSettings2 message held by the BaseArgHandler base, one
 * setter per flag.
 */
package app.core;

import app.core.LK0;

public final class FlagSetterWrapper extends BaseArgHandler {
    public FlagSetterWrapper(final LK0 prototype) {
        super(prototype);
    }

    public final void setHidden(final boolean value) {
        // Each setter calls prepareWrite before casting message and writing its flag; new setters
        // must keep that order. The cast throws ClassCastException if message is not a
        // PlayerSettings2.
        this.prepareWrite();
        ((PlayerSettings2)this.message).setHidden(value);
    }

    public final void setLocked(final boolean value) {
        this.prepareWrite();
        ((PlayerSettings2)this.message).setLocked(value);
    }

    public final void setLooping(final boolean value) {
        this.prepareWrite();
        ((PlayerSettings2)this.message).setLooping(value);
    }

    public final void setMuted(final boolean value) {
        this.prepareWrite();
        ((PlayerSettings2)this.message).setMuted(value);
    }

    public final void setPaused(final boolean value) {
        this.prepareWrite();
        ((PlayerSettings2)this.message).setPaused(value);
    }

    public final void setSelected(final boolean value) {
        this.prepareWrite();
        ((PlayerSettings2)this.message).setSelected(value);
    }

    public final void setVisible(final boolean value) {
        this.prepareWrite();
        ((PlayerSettings2)this.message).setVisible(value);
    }
}
