/*
 * Interface for a session that prepares a source, starts, reports state and releases.
 */
package app.core;

import app.core.bL;

public interface MediaSession2 {
    bL getState();

    int prepareSource(ErrorCodeResolver uri);

    void release();

    void start();
}
