/*
 * Builds async task wrappers bound to the caller's current session. Both factories read the parent
 * session of ScopeProvider.current() and create a missing-root session when it is absent, then
 * wrap the callable or function with that session.
 */
package app.core;

import java.util.HashMap;
import java.util.Random;
import kotlin.jvm.internal.Intrinsics;

public abstract class AsyncTasks {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Math.abs(new Random().nextInt());
        new HashMap<>();
    }

    public static final AsyncTask2 asyncTask(AsyncCall asyncCallable) {
        Intrinsics.checkNotNullParameter(asyncCallable, "asyncCallable");
        Scope scope = ScopeProvider.current();
        Session parent = scope._parentSession;
        // A null parent and Sessions.EMPTY are treated the same, so the wrapper is never built
        // without a session; MissingRootSpan.createMissingRoot supplies one tied to the current
        // scope.
        Session session = parent == null || parent == Sessions.EMPTY ? MissingRootSpan.createMissingRoot(scope) : parent;
        return new AsyncTask2(session, asyncCallable);
    }

    public static final ChainedAsyncFunction scheduledTask(AsyncFunction function) {
        Scope scope = ScopeProvider.current();
        Session parent = scope._parentSession;
        // Same session choice as asyncTask, but here the function is not checked for null before
        // it is wrapped.
        Session session = parent == null || parent == Sessions.EMPTY ? MissingRootSpan.createMissingRoot(scope) : parent;
        return new ChainedAsyncFunction(4, session, function);
    }
}
