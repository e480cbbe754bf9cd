/*
 * Passes the given LK0 instance straight to BaseArgHandler's constructor.
 */
package app.core;

import app.core.LK0;

public final class ReadOnlyWrapper
extends BaseArgHandler {
    public ReadOnlyWrapper(LK0 instance) {
        super(instance);
    }
}
