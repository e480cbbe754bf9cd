/*
 * Updates a SessionTracker under its own monitor. sessionSet is set only while it is still null,
 * so the first set passed in wins. sessionCount is decremented and the new value returned.
 */
package app.core;

import java.util.Set;


public final class SessionCounter extends WL {

    @Override
    public final void setSessionSet(SessionTracker session, Set set) {
        synchronized (session) {
            if (session.sessionSet == null) {
                session.sessionSet = set;
            }
        }
    }

    @Override
    public final int decrementSessionCount(SessionTracker session) {
        synchronized (session) {
            return --session.sessionCount;
        }
    }

}
