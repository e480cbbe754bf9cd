/*
 * Mutable per-request record holding a key, a source configuration, a callback type set, a
 * starting policy, a queue of pending items and a cancellation flag.
 */
package app.core;

import java.util.ArrayDeque;

public final class RequestState {
    public boolean cancelled;
    public final Object key;
    public final SplitConfig source;
    public TypeSet callback;
    public Policy startState;
    public final ArrayDeque pending;
    public Policy currentState;

    public RequestState(Object obj, SplitConfig sourceConfig, TypeSet typeSet, Policy policy) {
        this.key = obj;
        this.source = sourceConfig;
        this.callback = typeSet;
        this.startState = policy;
        this.pending = new ArrayDeque();
        // The current state always begins as Policy.DEFAULT, whatever starting policy is passed
        // in; the cancelled flag starts false.
        this.currentState = Policy.DEFAULT;
    }
}
