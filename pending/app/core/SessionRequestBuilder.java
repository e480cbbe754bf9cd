/*
 * BaseArgHandler subclass that passes its LK0 message straight to the superclass.
 */
package app.core;

import app.core.LK0;

public final class SessionRequestBuilder extends BaseArgHandler {

    public SessionRequestBuilder(LK0 messageToBuild) {
        super(messageToBuild);
    }
}
