package app.core;

import kotlin.Result;
import kotlin.ResultKt;

/** kotlin.Result values as the Java callers build and read them: a failure, and the exception of one. */
public final class Outcomes {
    private Outcomes() {
    }

    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** The exception a failed result holds, or null for a value. */
    public static Throwable exceptionOf(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
