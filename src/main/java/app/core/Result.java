package app.core;

/**
 * Outcome of a backend call: {@link OkResult} with the reply, {@link ApiError} with the error the
 * server gave, or {@link DefaultSettings#INSTANCE} when the server could not be reached.
 */
public abstract class Result {
    Result() {
    }
}
