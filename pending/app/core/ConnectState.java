/*
 * Lists four connection states and keeps their values() passed through jd.s in a static field.
 */
package app.core;

import app.core.Iw;
import app.core.jd;

public enum ConnectState {
    OPEN,

    WRONG,

    REFUSED,

    CLOSED;

    private static final Iw entries = jd.s(values());

    ConnectState() {
    }
}
